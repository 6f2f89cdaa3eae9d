/*
 * Holds the configuration of one decision handler: rule-flow process and agenda group names, plus
 * input and output Puts of parts. Both Puts are created empty in the constructor, and setters may
 * replace them, including with null. Parts are read either by name, through a first-match linear
 * scan, or as a whole array copied from the Put.
 */
package com.garnofen.framework.base.bpm.config;

import com.garnofen.framework.base.bpm.util.BpmLogger;

public class DecisionHandlerC
{
    // 规则的ruleFlowProcess
    private String ruleFlowProcess = null;
    // 规则的agendaGroup
    private String agendaGroup = null;
    // DeicsionHandler 的输入
    private Put input = null;
    // DeicsionHandler 的输出
    private Put output = null;
    // logger
    protected static BpmLogger bpmLogger = BpmLogger .getBpmLogger(DecisionHandlerC.class);

    public DecisionHandlerC()
    {
        // With empty Puts, the array getters return zero-length arrays and name lookups return
        // null until parts are set.
        this.input = new Put();
        this.output = new Put();
    }

    /**
     * @return Returns the agendaGroup.
     */
    public String getAgendaGroup()
    {
        return agendaGroup;
    }

    /**
     * @param agendaGroup The agendaGroup to set.
     */
    public void setAgendaGroup(String agendaGroup)
    {
        this.agendaGroup = agendaGroup;
    }

    /**
     * @return Returns the in.
     */
    public Put getInput()
    {
        return input;
    }

    /**
     * @param in The in to set.
     */
    public void setInput(Put in)
    {
        this.input = in;
    }

    /**
     * @return Returns the out.
     */
    public Put getOutput()
    {
        return output;
    }

    /**
     * @param out The out to set.
     */
    public void setOutput(Put out)
    {
        this.output = out;
    }

    /**
     * @return Returns the ruleFlowProcess.
     */
    public String getRuleFlowProcess()
    {
        return ruleFlowProcess;
    }

    /**
     * @param ruleFlowProcess The ruleFlowProcess to set.
     */
    public void setRuleFlowProcess(String ruleFlowProcess)
    {
        this.ruleFlowProcess = ruleFlowProcess;
    }

    /**
     * 根据名字得到输入
     * 
     * @param name
     * @return
     */
    public Part getInputPartByName(String name)
    {
        return findPartInPut(name, this.input);
    }

    /**
     * 根据名字得到输出
     * 
     * @param name
     * @return
     */
    public Part getOutputPartByName(String name)
    {
        return findPartInPut(name, this.output);
    }

    /**
     * 根据名字查询put中的part
     * 
     * @param name
     * @return
     */
    private Part findPartInPut(String name, Put put)
    {
        bpmLogger.debug("getPartByName before");
        bpmLogger.debug("choose part name is " + name);

        // A null Put, or a null or empty name, returns null without touching the parts.
        if (put == null)
            return null;

        if (null == name || "".equals(name))
            return null;

        Part[] part = put.getPart();

        bpmLogger.debug("parts'size is " + part.length);

        // Returns the first part whose name equals the argument, in the order Put stores them;
        // duplicates after it are unreachable, and no match falls through to null at the end.
        for (int i = 0; i < part.length; i++)
        {
            Part p = part[i];
            bpmLogger.debug("part name is " + p.getName());

            if (name.equals(p.getName()))
            {
                bpmLogger.debug("choose part name is " + p.getName());
                bpmLogger.debug("choose part ref is " + p.getRef());
                bpmLogger.debug("choose part type is " + p.getType());
                return p;
            }
        }

        bpmLogger.debug("getPartByName after");

        return null;
    }

    /**
     * 得到全部输入
     * 
     * @return
     */
    public Part[] getInputParts()
    {
        // Null here only follows setInput(null); otherwise a new array from Put.getPart is
        // returned.
        if (input == null)
        {
            return null;
        } else
        {
            Part[] part = input.getPart();
            return part;
        }
    }

    /**
     * 得到全部输出
     * 
     * @return
     */
    public Part[] getOutputParts()
    {
        // Null only after setOutput(null); an empty output Put gives a zero-length array.
        if (output == null)
        {
            return null;
        } else
        {
            Part[] part = output.getPart();
            return part;
        }
    }
}

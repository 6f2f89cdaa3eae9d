/*
 * Holds the configuration of one action: its name, class name, service action type, rule-flow
 * settings, and two Put containers for input and output parts. Both Puts start empty, so lookups
 * find nothing until setInput, setOutput or Put.setPart fill them. Name lookups and the
 * whole-array getters both read whichever Put is current, through Put.getPart, which builds a
 * fresh array on each call.
 */
package com.garnofen.framework.base.bpm.config;

import com.garnofen.framework.base.bpm.util.BpmLogger;

public class ActionC {
    // bpel action 的名字
    private String name = null;
    // bpel action 的类名
    private String className = null;
    // action 的输入
    private Put input = null;
    // action 的输出
    private Put output = null;
    // action 的服务类型
    private String serviceActionType = null;
    // 规则的ruleFlowProcess
    private String ruleFlowProcess = null;
    // 规则的agendaGroup
    private String agendaGroup = null;
    // logger
    protected static BpmLogger bpmLogger=BpmLogger.getBpmLogger(ActionC.class);

    // 构造function
    public ActionC() {
        // Starting with empty Puts rather than null means getInputParts and getOutputParts return
        // a zero-length array, not null, until a setter replaces them.
        this.input = new Put();
        this.output = new Put();
    }


    public String getClassName() {
        return className;
    }

    /**
     * Writes the same field as setClassName, so the class name can be stored through either
     * setter.
     */
    public void setClass(String className) {
        this.className = className;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Put getInput() {
        return input;
    }

    /**
     * Accepts null; after that, getInputParts returns null and getInputPartByName returns null for
     * every name.
     */
    public void setInput(Put in) {
        this.input = in;
    }

    public Put getOutput() {
        return output;
    }

    public void setOutput(Put out) {
        this.output = out;
    }

    public String getServiceActionType() {
        return serviceActionType;
    }

    public void setServiceActionType(String serviceActionType) {
        this.serviceActionType = serviceActionType;
    }

    /**
     * @return Returns the agendaGroup.
     */
    public String getAgendaGroup() {
        return agendaGroup;
    }

    /**
     * @param agendaGroup
     *            The agendaGroup to set.
     */
    public void setAgendaGroup(String agendaGroup) {
        this.agendaGroup = agendaGroup;
    }

    /**
     * @return Returns the ruleFlowProcess.
     */
    public String getRuleFlowProcess() {
        return ruleFlowProcess;
    }

    /**
     * @param ruleFlowProcess
     *            The ruleFlowProcess to set.
     */
    public void setRuleFlowProcess(String ruleFlowProcess) {
        this.ruleFlowProcess = ruleFlowProcess;
    }

    public void setClassName(String className) {
        this.className = className;
    }
    /**
     * 根据名字得到输入
     *
     * @param name
     * @return
     */
    public Part getInputPartByName(String name) {
        // Delegates to the shared lookup against the input Put current at call time, so a later
        // setInput changes what this finds.
        return findPartInPut(name, this.input);
    }
    /**
     * 根据名字得到输出
     *
     * @param name
     * @return
     */
    public Part getOutputPartByName(String name) {
        return findPartInPut(name, this.output);
    }
    /**
     * 根据名字查询put中的part
     *
     * @param name
     * @return
     */
    private Part findPartInPut(String name, Put put) {
        bpmLogger.debug("getPartByName before");
        bpmLogger.debug("choose part name is " + name);

        // A null Put, or a null or empty name, returns null before any part is read, the same
        // result as a name with no match.
        if (put == null) {
            return null;
        }

        if (null == name || "".equals(name)) {
            return null;
        }

        Part[] part = put.getPart();

        bpmLogger.debug("parts'size is " + part.length);

        // Linear scan in stored order: the first part whose name equals the argument is returned,
        // so with duplicate names the later entries are never reached. Parts with a null name
        // never match, because equals is called on the argument, which is known to be non-null.
        for (int i = 0; i < part.length; i++) {
            Part p = part[i];
            bpmLogger.debug("part name is " + p.getName());

            if (name.equals(p.getName())) {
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
    public Part[] getInputParts() {
        // Null only after setInput(null); otherwise this is a new array from Put.getPart, which
        // may be empty.
        if (input == null) {
            return null;
        }
        Part[] part = input.getPart();
        return part;
    }

    /**
     * 得到全部输出
     *
     * @return
     */
    public Part[] getOutputParts() {
        // Same rule as the input side: null only after setOutput(null).
        if (output == null) {
            return null;
        }
        Part[] part = output.getPart();
        return part;
    }

}

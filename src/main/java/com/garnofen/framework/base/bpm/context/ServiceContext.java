/*
 * Gives handler code access to a jBPM execution, reading and writing process variables by declared
 * parameter name. Built from an ExecutionContext, it records the token, current node, node
 * category, process instance and definition. It also works out whether the current lookup target
 * is an action (type "A") or a decision node (type "D"). The parameter methods ask the
 * ParameterFactory for that definition to turn a parameter name into a Parameter, then read or
 * write the process variable named by its key through the ContextInstance. Instances built from a
 * ContextInstance or ProcessInstance carry only the context and process instance, leaving node,
 * action and definition fields null.
 */
package com.garnofen.framework.base.bpm.context;

import com.garnofen.framework.base.bpm.exception.ParameterException;
import com.garnofen.framework.base.bpm.exception.RuleException;
import com.garnofen.framework.base.bpm.rule.RuleMemory;
import com.garnofen.framework.base.bpm.service.RuleManager;
import com.garnofen.framework.base.bpm.util.BpmLogger;

import java.util.List;
import java.util.Map;

import org.jbpm.context.exe.ContextInstance;
import org.jbpm.graph.def.Action;
import org.jbpm.graph.def.Event;
import org.jbpm.graph.def.ProcessDefinition;
import org.jbpm.graph.exe.ExecutionContext;
import org.jbpm.graph.exe.ProcessInstance;
import org.jbpm.graph.exe.Token;

public class ServiceContext {
    private ContextInstance contextInstance = null;
    private RuleMemory ruleMemory = null;
    private String agendaGroup = null;
    private String ruleFlowProcess = null;
    private ProcessInstance processInstance = null;
    private ProcessDefinition processDefinition = null;
    private String currentNodeName = null;
    private String currentActionName = null;
    private String currentNodeType = null;
    private String currentNodeCategory = null;
    private String currentNodeDescription = null;
    private Token token = null;
    private boolean persistent = false;
    protected static BpmLogger bpmLogger = BpmLogger.getBpmLogger(ParameterFactory.class);

    /**
     * Every call creates a new ServiceContext. Nothing is cached between calls.
     */
    public static ServiceContext getInstance(ExecutionContext ec) {
        return new ServiceContext(ec);
    }

    public static ServiceContext getInstance(ProcessInstance processInstance) {
        return new ServiceContext(processInstance.getContextInstance());
    }

    public static ServiceContext getInstance(ContextInstance ci) {
        return new ServiceContext(ci);
    }

    private ServiceContext(ExecutionContext ec) {
        bpmLogger.debug("ServiceContext before");
        token = ec.getToken();
        bpmLogger.debug("token is " + token.getFullName());
        currentNodeName = ec.getNode().getName();
        bpmLogger.debug("node name is " + currentNodeName);
        currentNodeDescription = token.getNode().getDescription();
        // The category is the text of the token's node toString before the first "(". For example
        // "StartState(start)" gives "StartState"; with no "(" it stays null. The node name, by
        // contrast, comes from the execution context's node.
        String strInfo = token.getNode().toString();
        int pos = strInfo.indexOf("(");
        if (pos != -1) {
            currentNodeCategory = token.getNode().toString().substring(0, pos);
        }
        contextInstance = ec.getContextInstance();
        processInstance = contextInstance.getProcessInstance();
        bpmLogger.debug("processInstance id is " + processInstance.getId());
        processDefinition = ec.getProcessDefinition();
        bpmLogger.debug("processDefinition name is " + processDefinition.getName());

        // When there is no executing action, the action is inferred from the node. A start state
        // uses its first node-leave action and an end state its first node-enter action. A missing
        // event leaves the action null; an event with no actions still fails.
        Action action = ec.getAction();
        if (action == null) {
            // A node of category "Node" uses its own configured action. Any other category, such
            // as Decision, leaves action null here.
            if ("Node".equals(currentNodeCategory)) {
                action = ec.getToken().getNode().getAction();
            } else if ("StartState".equals(currentNodeCategory)) {
                Event event = ec.getNode().getEvent("node-leave");
                if (event != null) {
                    List events = event.getActions();
                    action = (Action) events.get(0);
                }
            } else if ("EndState".equals(currentNodeCategory)) {
                Event event = (Event) ec.getNode().getEvent("node-enter");
                if (event != null) {
                    List events = event.getActions();
                    action = (Action) events.get(0);
                }
            }
        }
        // Without an action, the node name becomes the lookup name with type "D". This matches
        // ParameterFactory, which keys decision configurations by node name.
        if (action != null) {
            currentActionName = action.getName();
            currentNodeType = "A";
        } else {
            currentActionName = ec.getNode().getName();
            currentNodeType = "D";
        }

        // definitions whose name ends with "-T" are not persistent
        if (processDefinition.getName().endsWith("-T")) {
            persistent = false;
        } else {
            persistent = true;
        }
        bpmLogger.debug("persistent is " + persistent);
        bpmLogger.debug("ServiceContext after");
    }

    public boolean isPersistent() {
        return persistent;
    }

    public void setPersistent(boolean persistent) {
        this.persistent = persistent;
    }

    /**
     * Sets only the context and process instance. The definition-based parameter methods depend on
     * processDefinition, which stays null here.
     */
    private ServiceContext(ContextInstance ci) {
        contextInstance = ci;
        processInstance = ci.getProcessInstance();
    }

    /**
     * Created lazily on first call through RuleManager and reused for the life of this
     * ServiceContext.
     */
    public RuleMemory getRuleMemory() throws RuleException {
        if (ruleMemory == null) {
            ruleMemory = RuleManager.getInstance().createRuleMemory();
        }
        return ruleMemory;
    }

    public String getCurrentNodeName() {
        return currentNodeName;
    }

    public String getCurrentActionName() {
        return currentActionName;
    }

    /**
     * Returns the process variable named by the parameter's key. The value configured on the
     * Parameter itself is not consulted.
     */
    public Object getParameter(Parameter parameter) throws ParameterException {
        bpmLogger.debug("getParameter");
        bpmLogger.debug("persistent is " + persistent);
        bpmLogger.debug("Parameter's key is " + parameter.getKey());
        Object value = this.getAttribute(parameter.getKey());
        bpmLogger.debug("Parameter's value is " + value);
        return value;
    }

    /**
     * Stores the parameter's current value, which may be null, under its key as a process
     * variable.
     */
    public void setParameter(Parameter para) throws ParameterException {
        bpmLogger.debug("getParameter");
        bpmLogger.debug("persistent is " + persistent);
        bpmLogger.debug("Parameter's key is " + para.getKey());

        bpmLogger.debug("Parameter's value is " + para.getValue());
        this.setAttribute(para.getKey(), para.getValue());
    }

    public Token getToken() {
        return token;
    }

    public String getAgendaGroup() {
        return agendaGroup;
    }

    public void setAgendaGroup(String agendaGroup) {
        this.agendaGroup = agendaGroup;
    }

    public String getRuleFlowProcess() {
        return ruleFlowProcess;
    }

    public void setRuleFlowProcess(String ruleFlowProcess) {
        this.ruleFlowProcess = ruleFlowProcess;
    }

    public void setCurrentActionName(String actionName) {
        this.currentActionName = actionName;
    }

    public com.garnofen.framework.base.bpm.model.Process getProcess() {
        return com.garnofen.framework.base.bpm.model.Process.getInstance(processInstance);
    }

    /**
     * Returns null when the current action or decision declares no input of that name. Otherwise
     * it returns the stored variable value, which may itself be null.
     */
    public Object getInputParameterValue(String paraName) throws ParameterException {
        Parameter para = ParameterFactory.getInstance(processDefinition).getParameter(currentActionName,
                currentNodeType, paraName, "input");
        if (para == null) {
            return null;
        }
        Object paraValue = getParameter(para);
        return paraValue;
    }

    /**
     * The stored variable replaces the configured value only when it is non-null, so an unset
     * variable keeps the configured default.
     */
    public Parameter getInputParameter(String paraName) throws ParameterException {
        Parameter para = ParameterFactory.getInstance(processDefinition).getParameter(currentActionName,
                currentNodeType, paraName, "input");
        if (para == null) {
            return null;
        }
        Object paraValue = getParameter(para);
        if (paraValue != null) {
            para.setValue(paraValue);
        }
        return para;
    }

    public Object getOutputParameterValue(String paraName) throws ParameterException {
        Parameter para = ParameterFactory.getInstance(processDefinition).getParameter(currentActionName,
                currentNodeType, paraName, "output");
        if (para == null) {
            return null;
        }
        Object paraValue = getParameter(para);
        return paraValue;
    }

    public Parameter getOutputParameter(String paraName) throws ParameterException {
        Parameter para = ParameterFactory.getInstance(processDefinition).getParameter(currentActionName,
                currentNodeType, paraName, "output");
        if (para == null) {
            return null;
        }
        Object paraValue = getParameter(para);
        if (paraValue != null) {
            para.setValue(paraValue);
        }
        return para;
    }

    /**
     * Does nothing when the input is not declared. Otherwise it writes the given value, null
     * included, under the parameter's key.
     */
    public void updateInputParameterValue(String paraName, Object value) throws ParameterException {
        Parameter para = ParameterFactory.getInstance(processDefinition)
                .getParameter(currentActionName, currentNodeType, paraName, "input");
        if (para == null) {
            return;
        }
        para.setValue(value);
        setParameter(para);
    }

    public void setOutputParameterValue(String paraName, Object value) throws ParameterException {
        Parameter para = ParameterFactory.getInstance(processDefinition)
                .getParameter(currentActionName, currentNodeType, paraName, "output");
        if (para == null) {
            return;
        }
        para.setValue(value);
        setParameter(para);
    }

    /**
     * Returns the declared parameters with their configured values, not the stored variable
     * values, and may return null.
     */
    public Parameter[] getInputParameters() throws ParameterException {
        Parameter[] paras = ParameterFactory.getInstance(processDefinition).getParameter(currentActionName,
                currentNodeType, "input");
        return paras;
    }

    public Parameter[] getOutParameters() throws ParameterException {
        Parameter[] paras = ParameterFactory.getInstance(processDefinition).getParameter(currentActionName,
                currentNodeType, "output");
        return paras;
    }

    public String getCurrentNodeDescription() {
        return currentNodeDescription;
    }

    public String getCurrentNodeCategory() {
        return currentNodeCategory;
    }

    public String getCurrentProcessDefinitionName() {
        if (processDefinition == null) {
            return null;
        }
        return processDefinition.getName();
    }

    /**
     * Writes are synchronized on the shared ContextInstance, so ServiceContexts wrapping the same
     * instance serialize their updates. Reads are not synchronized.
     */
    public void setAttribute(String key, Object value) throws ParameterException {
        synchronized (contextInstance) {
            contextInstance.setVariable(key, value);
        }
    }

    public Object getAttribute(String key) throws ParameterException {
        return contextInstance.getVariable(key);
    }

    public Map getVariables() {
        return contextInstance.getVariables();
    }

    public String getCurrentProcessDefinitionDescription() {
        return processDefinition == null ? "" : processDefinition.getDescription();
    }
}

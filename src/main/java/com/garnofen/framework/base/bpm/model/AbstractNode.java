/*
 * Base for rule-running nodes. springBeanLoad fills the subclass's setters with beans looked up by
 * property name. The two rule methods insert a list of facts into the rule memory of the thread's
 * ServiceContext, fire rules either by rule flow or by agenda group, retract the same facts and
 * return the resulting RuleContext. The context is held per thread, so each calling thread must
 * set its own.
 */
package com.garnofen.framework.base.bpm.model;

import com.garnofen.framework.base.bpm.context.RuleContext;
import com.garnofen.framework.base.bpm.context.ServiceContext;
import com.garnofen.framework.base.bpm.exception.ParameterException;
import com.garnofen.framework.base.bpm.exception.RuleException;
import com.garnofen.framework.base.bpm.exception.ServiceException;
import com.garnofen.framework.base.bpm.util.BpmLogger;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

/**
 * Base for nodes that run rules; setContext must be called on the same thread before either rule
 * method, or they throw NullPointerException.
 */
public abstract class AbstractNode {
    /** Per thread: jBPM runs one handler of a node for every process instance that reaches it. */
    private final ThreadLocal<ServiceContext> context = new ThreadLocal<ServiceContext>();
    /**
     * Both fields are public and settable, but the rule methods read the agenda group and the flow
     * name from the context, not from these fields.
     */
    public String agendaGroup = null;
    public String ruleFlowProcess = null;
    protected BpmLogger bpmLogger = BpmLogger.getBpmLogger(getClass());

    /**
     * For each public setter, including inherited ones, the name after "set" is tried first with a
     * lowercased first letter and then as it stands, so setRuleMemory looks up "ruleMemory" and
     * then "RuleMemory".
     */
    public void springBeanLoad() {
        bpmLogger.debug("springBeanLoad before!");
        java.lang.reflect.Method[] methods = this.getClass().getMethods();
        bpmLogger.debug("Method size :" + methods.length);
        for (int i = 0; i < methods.length; i++) {
            String methodName = methods[i].getName();

            bpmLogger.debug("methodName " + i + " :" + methodName);
            if (!methodName.startsWith("set")) {
                continue;
            }

            String attributeU = methodName.substring(3);
            bpmLogger.debug("attributeU " + i + " :" + attributeU);
            String head = attributeU.substring(0, 1);
            bpmLogger.debug("head " + i + " :" + head);
            String attribute = head.toLowerCase() + attributeU.substring(1);
            bpmLogger.debug("attribute " + i + " :" + attribute);

            java.lang.Object bean = com.garnofen.framework.base.bpm.util.BeanFactory.getInstance().getBean(attribute);
            bpmLogger.debug("bean " + attribute + " :" + bean);
            if (bean == null) {
                bean = com.garnofen.framework.base.bpm.util.BeanFactory.getInstance().getBean(attributeU);
                bpmLogger.debug("bean " + attributeU + " :" + bean);
                // Skips only this setter when no bean is found under either name; the
                // remaining setters are still injected.
                if (bean == null) {
                    continue;
                }
                attribute = attributeU;
            }

            // A failed invocation is logged and the loop moves on to the next method. This
            // happens, for example, when the bean's type does not fit the setter or the setter
            // takes other than one argument.
            try {
                methods[i].invoke(this, bean);
            } catch (IllegalArgumentException ex) {
                bpmLogger.error("Spring Load Bean (" + attribute + ")" + " exception:" + ex.getMessage());
            } catch (IllegalAccessException ex) {
                bpmLogger.error("Spring Load Bean (" + attribute + ")" + " exception:" + ex.getMessage());
            } catch (InvocationTargetException ex) {
                bpmLogger.error("Spring Load Bean (" + attribute + ")" + " exception:" + ex.getMessage());
            }
        }
        bpmLogger.debug("springBeanLoad after!");
    }

    /**
     * Facts are retracted through the handles returned by insertion, so they do not stay in the
     * rule memory for later calls. The flow name comes from the context.
     */
    public RuleContext ruleByRuleFlowProcess(List facts) throws RuleException, ServiceException, ParameterException {
        ServiceContext context = getContext();
        List handleList = context.getRuleMemory().insertFacts(facts);
        context.getRuleMemory().executeRuleByRuleFlow(context.getRuleFlowProcess());
        context.getRuleMemory().retractFacts(handleList);
        return context.getRuleMemory().getRuleContext();
    }

    /**
     * Same sequence as ruleByRuleFlowProcess, but it fires only the agenda group named by the
     * context.
     */
    public RuleContext ruleByAgendaGroup(List facts) throws RuleException, ServiceException, ParameterException {
        ServiceContext context = getContext();
        List handleList = context.getRuleMemory().insertFacts(facts);
        context.getRuleMemory().executeRuleByAgendaGroup(context.getAgendaGroup());
        context.getRuleMemory().retractFacts(handleList);
        return context.getRuleMemory().getRuleContext();
    }

    /**
     * Returns null on a thread that has not called setContext.
     */
    public ServiceContext getContext() {
        return context.get();
    }

    //set the context
    public void setContext(ServiceContext context) {
        this.context.set(context);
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
}

/*
 * Fills this object's setters with beans looked up by name in BeanFactory, then runs rules through
 * the rule memory of the ServiceContext. springBeanLoad scans public methods that start with
 * "set", derives a bean name from each one, and calls the setter with the bean found. Each rule
 * method inserts the given facts, runs the rules, retracts the same fact handles and returns the
 * rule context. serviceContext must be set, for example by a bean named "context", before either
 * rule method is called.
 */
package com.garnofen.framework.base.test.message;

import com.garnofen.framework.base.bpm.context.RuleContext;
import com.garnofen.framework.base.bpm.context.ServiceContext;
import com.garnofen.framework.base.bpm.exception.ParameterException;
import com.garnofen.framework.base.bpm.exception.RuleException;
import com.garnofen.framework.base.bpm.exception.ServiceException;
import com.garnofen.framework.base.bpm.util.BeanFactory;
import com.garnofen.framework.base.bpm.util.BpmLogger;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

public class SpringTest {
	private ServiceContext serviceContext = null;

    public String agendaGroup = null;

    public String ruleFlowProcess = null;
    protected BpmLogger bpmLogger = BpmLogger.getBpmLogger(this.getClass());

	@SuppressWarnings("unchecked")
	public void springBeanLoad() {
        
		bpmLogger.debug("springBeanLoad before!");
        
        // getMethods returns public methods, inherited ones included, so every public setter of
        // this class is a candidate.
        Method[] methods = this.getClass().getMethods();
        
        bpmLogger.debug("Method size :" + methods.length);
        
        for (int i = 0; i < methods.length; i++) {

            // 方法名称
            String methodName = methods[i].getName();
            bpmLogger.debug("methodName " + i + " :" + methodName);
            
            // 处理set方法
            if (methodName.startsWith("set")) {
                // Example: "setAgendaGroup" gives attributeU "AgendaGroup" and attribute
                // "agendaGroup". The lowercase name is tried first, then "AgendaGroup".
                String attributeU = methodName.substring(3);
                bpmLogger.debug("attributeU " + i + " :" + attributeU);
                
                // 首字母
                String head = attributeU.substring(0,1);
                bpmLogger.debug("head " + i + " :" + head);
                
                String attribute = head.toLowerCase()
                    + attributeU.substring(1);
                bpmLogger.debug("attribute " + i + " :" + attribute);
                
                Object bean = BeanFactory
                    .getInstance().getBean(attribute);
                bpmLogger.debug("bean " + attribute + " :" + bean);
                if (bean == null) {
                    // 尝试使用首字母大写的名称
                    bean = BeanFactory
                        .getInstance().getBean(attributeU);
                    bpmLogger.debug("bean " + attributeU + " :" + bean);
                    // A setter with no matching bean under either name is skipped; later
                    // setters are still tried.
                    if (bean == null) {
                        // 跳过此set方法
                        continue;
                    } else {
                        attribute = attributeU;
                    }
                }
                try {
                    // The setter is called with the bean as its only argument. A bean of the wrong
                    // type raises IllegalArgumentException, which is logged, and the loop goes on
                    // to the next method.
                    methods[i].invoke(this, new Object[] {bean});
                } catch (IllegalArgumentException e) {
                    bpmLogger.error("Spring Load Bean ("
                        + attribute + ") exception:" + e.getMessage());
                } catch (IllegalAccessException e) {
                    bpmLogger.error("Spring Load Bean ("
                        + attribute + ") exception:" + e.getMessage());
                } catch (InvocationTargetException e) {
                    bpmLogger.error("Spring Load Bean ("
                        + attribute + ") exception:" + e.getMessage());
                }
            }
        }
        bpmLogger.debug("springBeanLoad after!");
	}
    
    /**
     * 通过业务流程组件执行规则
     * 
     * @param facts
     * @return
     */
    @SuppressWarnings("unchecked")
	public RuleContext ruleByRuleFlowProcess(List facts)
        throws RuleException, ServiceException, ParameterException
    {
        // The handles returned here are what retractFacts needs, so that inserted facts do not
        // stay in working memory for the next call.
        List fhs = serviceContext.getRuleMemory().insertFacts(facts);
        // The flow name comes from serviceContext, not from this class's ruleFlowProcess field.
        serviceContext
            .getRuleMemory().executeRuleByRuleFlow
            (serviceContext.getRuleFlowProcess());
        serviceContext.getRuleMemory().retractFacts(fhs);
        
        // The context is read after the facts are retracted, so it holds the outcome of this run.
        return serviceContext.getRuleMemory().getRuleContext();
    }

    /**
     * 通过规则组件执行规则
     * 
     * @param facts
     * @return
     */
    @SuppressWarnings("unchecked")
	public RuleContext ruleByAgendaGroup(List facts)
        throws RuleException, ServiceException, ParameterException
    {
        List fhs = serviceContext.getRuleMemory().insertFacts(facts);
        // The agenda group likewise comes from serviceContext, not from the agendaGroup field.
        serviceContext.getRuleMemory().executeRuleByAgendaGroup
            (serviceContext.getAgendaGroup());
        serviceContext.getRuleMemory().retractFacts(fhs);
        
        return serviceContext.getRuleMemory().getRuleContext();
    }



	public ServiceContext getContext() {
		return serviceContext;
	}

	/**
	 * Because the setter is named setContext, springBeanLoad fills it from a bean named "context"
	 * or "Context".
	 */
	public void setContext(ServiceContext context) {
		this.serviceContext = context;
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

	public static void main(String[] args) {
		SpringTest t =new SpringTest();
		// Runs the bean loading outside any container, depending only on what BeanFactory returns.
		t.springBeanLoad();
		
	}
}

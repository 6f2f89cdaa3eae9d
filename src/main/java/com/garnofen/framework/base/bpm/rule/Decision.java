/*
 * Bridges a jBPM decision node to rule-driven subclass logic. decide() binds a ServiceContext
 * built from the execution context, loads beans and copies the inherited agendaGroup and
 * ruleFlowProcess settings into that context. It then asks the subclass make() for a transition
 * name and writes the process back if it is persistent. A checked exception from these steps goes
 * to the subclass exceptionHandle() instead.
 */
package com.garnofen.framework.base.bpm.rule;

import com.garnofen.framework.base.bpm.context.ServiceContext;
import com.garnofen.framework.base.bpm.exception.ParameterException;
import com.garnofen.framework.base.bpm.exception.ProcessException;
import com.garnofen.framework.base.bpm.exception.RuleException;
import com.garnofen.framework.base.bpm.exception.ServiceException;
import com.garnofen.framework.base.bpm.model.AbstractNode;

import org.jbpm.graph.exe.ExecutionContext;
import org.jbpm.graph.node.DecisionHandler;

public abstract class Decision extends AbstractNode implements DecisionHandler {

    public java.lang.String decide(ExecutionContext executionContext){
	setContext(ServiceContext.getInstance(executionContext));
	String transition = null;
	try {	    	    
	    initExecution();
	    // make() runs only after initExecution() has put the agenda group and rule flow on the
	    // context, and saveProcess() runs only when make() returned normally, so a failed decision
	    // is not written back.
	    transition = make(getContext());
	    saveProcess();
	} catch (RuleException e) {
	    // Every checked exception reaches the subclass handler; the non-rule ones are also
	    // printed, and decide() returns null.
	    exceptionHandle(getContext());
	} catch (ParameterException e) {
	    e.printStackTrace();
	    exceptionHandle(getContext());
	} catch (ProcessException e) {
	    e.printStackTrace();
	    exceptionHandle(getContext());
	} catch (ServiceException e) {
	    e.printStackTrace();
	    exceptionHandle(getContext());
	}
	return transition;
    }
    
    private void initExecution() throws ParameterException {
	bpmLogger.debug("init before");
	springBeanLoad();
	getContext().setAgendaGroup(agendaGroup);
	getContext().setRuleFlowProcess(ruleFlowProcess);
	bpmLogger.debug("init after");
    }

    private void saveProcess() throws ProcessException {	
	if(getContext().getProcess().isPersistent()){
	    getContext().getProcess().update();
	}
    }

    public abstract java.lang.String make(ServiceContext serviceContext) throws RuleException, ServiceException, ParameterException;
    
    public abstract void exceptionHandle(ServiceContext serviceContext);
}

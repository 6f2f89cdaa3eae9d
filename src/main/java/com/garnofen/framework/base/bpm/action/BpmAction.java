/*
 * Base for jBPM action handlers. jBPM calls execute on a node, which builds a ServiceContext from
 * the execution context, calls springBeanLoad, and then runs the subclass hooks performBefore,
 * perform and performAfter in that order. Service and process exceptions go to their handler
 * methods and are then rethrown. Other exceptions are logged and rethrown, so every failure still
 * leaves execute.
 */
package com.garnofen.framework.base.bpm.action;

import com.garnofen.framework.base.bpm.context.ServiceContext;
import com.garnofen.framework.base.bpm.exception.ParameterException;
import com.garnofen.framework.base.bpm.exception.ProcessException;
import com.garnofen.framework.base.bpm.exception.ServiceException;
import com.garnofen.framework.base.bpm.model.AbstractNode;

import org.jbpm.graph.def.ActionHandler;
import org.jbpm.graph.def.Node;
import org.jbpm.graph.exe.ExecutionContext;

public abstract class BpmAction extends AbstractNode implements ActionHandler {

    /**
     * 服务类型
     */
    public String serviceActionType = "0";
    /**
     * 流程节点
     */
    private Node node = null;
    
    public void execute(ExecutionContext ectx) throws Exception {
        /**
         * set context
         */
        bpmLogger.debug(ectx.getToken().getNode().getName() + ":execute before");
        // The context is stored before the hooks run, because the handlers and helpers read it
        // through getContext instead of a parameter.
        setContext(ServiceContext.getInstance(ectx));
        checkServiceActionType();
        try {
            initSpringBeans();
            performBefore(getContext());
            perform(getContext());
            performAfter(getContext());
        } catch (ServiceException se) {
            // The handler runs first, and then the same exception is rethrown so the caller still
            // sees the failure.
            serviceExceptionHandle(getContext(), se);
            throw se;
        } catch (ProcessException pe) {
            processExceptionHandle(getContext(), pe);
            throw pe;
        } catch (Exception e) {
            bpmLogger.error(getContext().getToken().getNode().getName() + ":" + e.getMessage());
            throw e;
        }
        bpmLogger.debug(ectx.getToken().getNode().getName() + ":execute after");
    }

    /**
     * 检查action类型正确性
     */
    private void checkServiceActionType() {
        if (serviceActionType == "0" || serviceActionType == "1" || serviceActionType == "2"
            || serviceActionType == "3" || serviceActionType == "4" || serviceActionType == "5"
            || serviceActionType == "6") {

        }
    }

    private void initSpringBeans() {
        bpmLogger.debug("init before");
        springBeanLoad();
        bpmLogger.debug("init after");
    }

    /**
     * The default only logs at debug level; subclasses may override it.
     */
    protected void processExceptionHandle(ServiceContext context, Exception e) {
        bpmLogger.debug(getContext().getToken().getNode().getName() + ":processExceptionHandle before!");
        bpmLogger.debug(getContext().getToken().getNode().getName() + ":processExceptionHandle after!");
    }

    /**
     * A persistent process is updated and its token resumed, while a transient one has its token
     * signalled to move on.
     */
    protected void processContinue(ServiceContext context) throws ProcessException {
        if (getContext().getProcess().isPersistent()) {
            bpmLogger.debug(getContext().getToken().getNode().getName() + ": Persistent resume");
            getContext().getProcess().update();
            getContext().getToken().resume();
        } else {
            bpmLogger.debug(getContext().getToken().getNode().getName() + ": Transient signal");
            getContext().getToken().signal();
        }
    }

    /**
     * The hooks run in the order before, perform, after, and an exception in one skips the rest.
     */
    protected abstract void performBefore(ServiceContext context) throws ServiceException;

    public abstract void perform(ServiceContext context) throws ServiceException, ParameterException;

    protected abstract void performAfter(ServiceContext context) throws ProcessException;

    public abstract void serviceExceptionHandle(ServiceContext context, ServiceException se);
}

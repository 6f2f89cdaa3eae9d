/*
 * Declares three abstract hooks, executeBefore, executeAfter and executeExceptionHandler, each
 * taking a WebProcessMessage and allowed to throw any Exception; construction first runs the
 * inherited springBeanLoad.
 */
package com.garnofen.framework.base.bpm.assign;

import com.garnofen.framework.base.bpm.model.AbstractNode;
import com.garnofen.framework.base.bpm.web.msg.WebProcessMessage;

/**
 * 节点执行的前后处理
 *
 */
public abstract class WorkflowExecuteAssignHandler extends AbstractNode {
	public WorkflowExecuteAssignHandler() {
		springBeanLoad();
	}

	public abstract void executeBefore(WebProcessMessage msg) throws Exception;

	public abstract void executeAfter(WebProcessMessage msg) throws Exception;

	public abstract void executeExceptionHandler(WebProcessMessage msg)
			throws Exception;
}

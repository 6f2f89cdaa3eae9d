package com.garnofen.framework.base.bpm.assign.impl;

import com.garnofen.framework.base.bpm.assign.WorkflowExecuteAssignHandler;
import com.garnofen.framework.base.bpm.web.msg.WebProcessMessage;

/**
 * Before and after each web workflow command: a command needs a user (else result code 2, and
 * nothing runs); after it, the command and its outcome are logged.
 */
public class WorkflowExecuteAssignHandlerImpl extends WorkflowExecuteAssignHandler {

	public void executeBefore(WebProcessMessage msg) throws Exception {
		String user = msg.getWebUser().getName();
		// Null, empty and blank names such as "  " all count as missing.
		if (user == null || "".equals(user.trim())) {
			throw new Exception("command " + msg.getWebCmd().getCommand() + " without a user");
		}
	}

	public void executeAfter(WebProcessMessage msg) throws Exception {
		// This runs after the command, so the logged result code is the one the command set.
		bpmLogger.info("user " + msg.getWebUser().getName() + ", command " + msg.getWebCmd().getCommand() + ", process "
				+ msg.getWebCmd().getProcessId() + ", node " + msg.getWebCmd().getNodeName() + ": result code "
				+ msg.getWebCmd().getResultCode());
	}

	/**
	 * This only logs; nothing here rethrows or ends the transaction.
	 */
	public void executeExceptionHandler(WebProcessMessage msg) throws Exception {
		bpmLogger.error("user " + msg.getWebUser().getName() + ", command " + msg.getWebCmd().getCommand() + ", process "
				+ msg.getWebCmd().getProcessId() + ": the transaction did not end");
	}
}

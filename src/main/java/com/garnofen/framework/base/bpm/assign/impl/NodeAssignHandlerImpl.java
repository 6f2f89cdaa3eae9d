package com.garnofen.framework.base.bpm.assign.impl;

import com.garnofen.framework.base.bpm.assign.NodeAssignHandler;
import com.garnofen.framework.base.bpm.exception.ProcessException;
import com.garnofen.framework.base.bpm.model.Process;
import com.garnofen.framework.base.bpm.model.ProcessNode;
import com.garnofen.framework.base.bpm.service.ProcessManager;
import com.garnofen.framework.base.bpm.web.msg.WebProcessMessage;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Which user may run which node: the rows of BPM_NODE_ASSIGN (process definition name, node
 * name, user). The data source is the Spring bean "dataSource" (springBeanLoad).
 */
public class NodeAssignHandlerImpl extends NodeAssignHandler {

	private JdbcTemplate jdbcTemplate;

	public void setDataSource(DataSource dataSource) {
		this.jdbcTemplate = new JdbcTemplate(dataSource);
	}

	public boolean isAuthorized(String userid, String processId, String nodeName) {
		// processId is matched against PROCESS_NAME, so callers pass the process definition name
		// here. Duplicate assignment rows still give true.
		return jdbcTemplate.queryForInt("SELECT COUNT(*) FROM BPM_NODE_ASSIGN WHERE PROCESS_NAME = ? AND NODE_NAME = ? AND USER_ID = ?",
				processId, nodeName, userid) > 0;
	}

	/** The user's node in the process the command names by id. */
	public ProcessNode getAssignNodeByUserAndProcess(WebProcessMessage msg) throws ProcessException {
		Process process = ProcessManager.getInstance().findProcessInstanceById(msg.getWebCmd().getProcessId());
		// An unknown process id gives null rather than an error. The ready node is found by the
		// user's name.
		return process == null ? null : process.getReadyNodeByUser(msg.getWebUser().getName());
	}

	/** The oldest process with a node waiting for this user, that node. */
	public ProcessNode getAssignNodeByUser(WebProcessMessage msg) throws ProcessException {
		// A user may have several assignment rows. Every instance of every assigned definition is
		// scanned.
		List<Map<String, Object>> assigned = jdbcTemplate.queryForList(
				"SELECT PROCESS_NAME, NODE_NAME FROM BPM_NODE_ASSIGN WHERE USER_ID = ?", msg.getWebUser().getName());
		ProcessNode found = null;
		for (Map<String, Object> row : assigned) {
			List processes = ProcessManager.getInstance().findProcessInstanceByDefinition((String) row.get("PROCESS_NAME"));
			for (Iterator it = processes == null ? null : processes.iterator(); it != null && it.hasNext();) {
				Process process = (Process) it.next();
				// Ended instances are skipped. Among the ready nodes, the node is looked up by the
				// row's NODE_NAME.
				ProcessNode node = process.isEnd() ? null : (ProcessNode) process.getReadyNodeMap().get(row.get("NODE_NAME"));
				// The lowest numeric id wins, so ids must parse as long: "9" beats "12", unlike a
				// string comparison.
				if (node != null && (found == null || Long.parseLong(process.getId()) < Long.parseLong(found.getProcess().getId()))) {
					found = node;
				}
			}
		}
		// This is null when the user has no assignment row or no instance waits on an assigned
		// node.
		return found;
	}

	/** The node the command names in the process it names, when this user may run it. */
	public ProcessNode getAssignNodeByProcessIdAndNodeName(WebProcessMessage msg) throws ProcessException {
		Process process = ProcessManager.getInstance().findProcessInstanceById(msg.getWebCmd().getProcessId());
		return process == null ? null : process.getReadyNodeByNodeName(msg.getWebUser().getName(), msg.getWebCmd().getNodeName());
	}
}

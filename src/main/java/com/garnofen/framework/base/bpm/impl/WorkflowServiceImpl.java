package com.garnofen.framework.base.bpm.impl;

import com.garnofen.framework.base.bpm.WorkflowService;
import com.garnofen.framework.base.bpm.service.ProcessManager;
import com.garnofen.framework.base.bpm.service.ProcessTransactionManager;
import com.garnofen.framework.base.cnc.transfer.reqres.TransRecord;

import java.sql.Timestamp;
import java.util.List;

import javax.sql.DataSource;

import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The task side of the ES flows (BPM_ES_PROCESS, written by EsPersistentHandler): after a flow
 * whose answer may be repeated, the answer's header carries the id of the saved flow (ProcessId)
 * that a repeat (ES0001) names; a cancel removes the saved flow.
 */
public class WorkflowServiceImpl implements WorkflowService {

	private JdbcTemplate jdbcTemplate;

	public void setDataSource(DataSource dataSource) {
		this.jdbcTemplate = new JdbcTemplate(dataSource);
	}

	/** Returns the id of the flow saved for this request, or null when none was saved. */
	public String processExecute(TransRecord requestTr, TransRecord responseTr) throws Exception {
		// Only answers with RepeatFlag "1" get a ProcessId. Otherwise the header is left
		// unchanged.
		if (responseTr == null || !"1".equals(responseTr.getResponse().getHeader().getRepeatFlag())) {
			return null;
		}
		// If several waiting flows share the journal number, the newest by CREATE_TIME is used.
		List<String> ids = jdbcTemplate.queryForList("SELECT PROCESS_ID FROM BPM_ES_PROCESS WHERE SERVICE_JOURNAL_NO = ? "
				+ "AND STATUS = ? ORDER BY CREATE_TIME DESC", String.class,
				requestTr.getRequest().getHeader().getServiceJournalSequence(), "0");
		if (ids.isEmpty()) {
			return null;
		}
		responseTr.getResponse().getHeader().setProcessId(ids.get(0));
		return ids.get(0);
	}

	/** Removes the saved flow named by the request header's ProcessId and marks its row cancelled. */
	public void processCancel(TransRecord requestTr, TransRecord responseTr) throws Exception {
		String processId = requestTr.getRequest().getHeader().getProcessId();
		// endTransaction sits in finally, so it runs even when removal throws.
		ProcessTransactionManager.getInstance().beginTransaction();
		try {
			ProcessManager.getInstance().removeProcessById(processId);
		} finally {
			ProcessTransactionManager.getInstance().endTransaction();
		}
		// This is reached only if removal succeeded. A failed removal leaves the row's status as
		// it was.
		jdbcTemplate.update("UPDATE BPM_ES_PROCESS SET STATUS = ?, UPDATE_TIME = ? WHERE PROCESS_ID = ?", "2",
				new Timestamp(System.currentTimeMillis()), processId);
	}
}

package com.garnofen.framework.base.bpm.es.impl;

import com.garnofen.framework.base.bpm.es.EsPersistentHandler;
import com.garnofen.framework.base.bpm.model.Process;
import com.garnofen.framework.base.bpm.model.ProcessNode;
import com.garnofen.framework.base.cnc.transfer.reqres.TransRecord;

import java.sql.Timestamp;
import java.util.Iterator;

import javax.sql.DataSource;

import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Keeps a row per saved ES flow in BPM_ES_PROCESS: its business name, the journal number of the
 * request that ran it, the nodes it waits on and whether it has ended. The jBPM instance itself
 * is saved by Process.save (and by update after a resume).
 */
public class EsPersistentHandlerImpl implements EsPersistentHandler {

	private JdbcTemplate jdbcTemplate;

	public void setDataSource(DataSource dataSource) {
		this.jdbcTemplate = new JdbcTemplate(dataSource);
	}

	public String processSave(Process process) throws Exception {
		TransRecord tr = (TransRecord) process.getContext().getAttribute("TransRecord");
		// With no TransRecord in the context, the journal number is stored as null.
		// WorkflowServiceImpl.processExecute then cannot find this row.
		String journal = tr == null ? null : tr.getRequest().getHeader().getServiceJournalSequence();
		Timestamp now = new Timestamp(System.currentTimeMillis());
		// CREATE_TIME and UPDATE_TIME start equal; only processUpdate moves UPDATE_TIME.
		jdbcTemplate.update("INSERT INTO BPM_ES_PROCESS (PROCESS_ID, BUSINESS_NAME, SERVICE_JOURNAL_NO, NODE_NAME, STATUS, "
				+ "CREATE_TIME, UPDATE_TIME) VALUES (?, ?, ?, ?, ?, ?, ?)", process.getId(),
				process.getContext().getAttribute("TopES"), journal, readyNodes(process), status(process), now, now);
		return process.getId();
	}

	public String processUpdate(Process process) throws Exception {
		// The instance is updated first. If that throws, the row keeps its old nodes and status.
		process.update();
		jdbcTemplate.update("UPDATE BPM_ES_PROCESS SET NODE_NAME = ?, STATUS = ?, UPDATE_TIME = ? WHERE PROCESS_ID = ?",
				readyNodes(process), status(process), new Timestamp(System.currentTimeMillis()), process.getId());
		return process.getId();
	}

	private static String status(Process process) {
		// "1" means ended and "0" means waiting. WorkflowServiceImpl.processCancel writes "2".
		return process.isEnd() ? "1" : "0";
	}

	/**
	 * Names are joined in list order: nodes A and B give "A,B", none gives "". Node names must not
	 * contain a comma, since EsResumeHandler splits on it.
	 */
	private static String readyNodes(Process process) {
		StringBuffer names = new StringBuffer();
		for (Iterator it = process.getAllReadyNodeList().iterator(); it.hasNext();) {
			names.append(names.length() == 0 ? "" : ",").append(((ProcessNode) it.next()).getName());
		}
		return names.toString();
	}
}

/*
 * Resumes a waiting ES flow. It looks up the flow's row in BPM_ES_PROCESS by the request header's
 * ProcessId and turns the row's comma-separated NODE_NAME into a map from each node to the
 * requested action. It then runs the flow inside ESExecutor's persistent-operation bracket with
 * the injected persistence handler, and copies the flow's response content, status and repeat flag
 * onto the caller's record. Both setters must be called before execute. A missing waiting row and
 * a missing result are both reported through fail.
 */
package com.garnofen.framework.base.bpm.es;

import com.garnofen.framework.base.LocalHandler;
import com.garnofen.framework.base.bpm.exception.EsException;
import com.garnofen.framework.base.bpm.util.BpmLogger;
import com.garnofen.framework.base.cnc.transfer.reqres.TransRecord;
import com.garnofen.framework.base.cnc.transfer.reqres.TransRecordHandle;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.Field;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Local service ES0001 (ServiceHandlerType 3): resumes the saved ES flow that the request header's
 * ProcessId names (ESExecutor.getExistedInstance) and answers with what the flow answers. The
 * request field NodeAction says what to do with the nodes the flow waits on: CURRENT runs them
 * again (the default), NEXT goes on past them.
 */
public class EsResumeHandler implements LocalHandler {

	private static final BpmLogger bpmLogger = BpmLogger.getBpmLogger(EsResumeHandler.class);

	private JdbcTemplate jdbcTemplate;
	private EsPersistentHandler esPersistentHandler;

	public void setDataSource(DataSource dataSource) {
		this.jdbcTemplate = new JdbcTemplate(dataSource);
	}

	public void setEsPersistentHandler(EsPersistentHandler esPersistentHandler) {
		this.esPersistentHandler = esPersistentHandler;
	}

	public void execute(TransRecord transRecord) {
		TransRecordHandle handle = new TransRecordHandle(transRecord);
		String processId = transRecord.getRequest().getHeader().getProcessId();
		// Only rows with STATUS "0" match. EsPersistentHandlerImpl writes "1" once a flow has
		// ended, and a cancel writes "2", so neither kind of flow is resumed.
		List<Map<String, Object>> rows = jdbcTemplate.queryForList(
				"SELECT NODE_NAME FROM BPM_ES_PROCESS WHERE PROCESS_ID = ? AND STATUS = ?", processId, "0");
		if (rows.isEmpty()) {
			fail(handle, "no saved ES flow waits under ProcessId " + processId);
			return;
		}
		Field actionField = handle.getRequestResultParameterField("NodeAction");
		// A missing NodeAction field means CURRENT. A field that is present is used as given and
		// is not checked against CURRENT or NEXT.
		String action = actionField == null ? "CURRENT" : actionField.getFieldRealityValue();
		HashMap<String, String> nodeActions = new HashMap<String, String>();
		// Only the first row is read. Its NODE_NAME is the comma-joined list
		// EsPersistentHandlerImpl writes, so "A,B" with action NEXT gives the map {A=NEXT,
		// B=NEXT}.
		for (String node : ((String) rows.get(0).get("NODE_NAME")).split(",")) {
			nodeActions.put(node, action);
		}
		TransRecord result = null;
		try {
			// The finally below ends the persistent-operation bracket even when the flow throws.
			ESExecutor.EsPersistentOperationStart();
			try {
				ESExecutor.setEsPersistentHandler(esPersistentHandler);
				result = (TransRecord) ESExecutor.getExistedInstance(processId, nodeActions, "TransRecord").call();
			} catch (EsException e) {
				// An EsException carries the flow's answer as its ex-result, so that answer
				// becomes the result instead of being treated as a failure.
				result = (TransRecord) e.getExResult();
			} finally {
				ESExecutor.EsPersistentOperationEnd();
			}
		} catch (Exception e) {
			// Any other exception leaves result null and is only logged here; the null check below
			// then answers the caller with the failure code.
			bpmLogger.error("ES flow " + processId + " could not be resumed: " + e);
		}
		if (result == null) {
			fail(handle, "ES flow " + processId + " could not be resumed");
			return;
		}
		transRecord.getResponse().setContent(result.getResponse().getContent());
		transRecord.getResponse().setResponseStatus(result.getResponse().getResponseStatus());
		handle.getResponseHead().setRepeatFlag(result.getResponse().getHeader().getRepeatFlag());
		// The answer names the resumed flow's id again, so a further repeat can send it back.
		handle.getResponseHead().setProcessId(processId);
	}

	/**
	 * Marks the response failed with flag "1" and return code E-BPM-ES01, using the message as the
	 * return text; the response content is left as it was.
	 */
	private static void fail(TransRecordHandle handle, String message) {
		handle.getResponse().getResponseStatus().setResponseFlag("1");
		handle.getResponse().getResponseStatus().setReturnCode("E-BPM-ES01");
		handle.getResponse().getResponseStatus().setReturnMessage(message);
	}
}

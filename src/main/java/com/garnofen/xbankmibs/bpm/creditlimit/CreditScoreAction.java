/*
 * Builds a WsvcMessage for CreditBureau queryReport from the request's journal sequence and the
 * customer id, calls it, and stores the answered message as the output "report".
 */
package com.garnofen.xbankmibs.bpm.creditlimit;

import com.garnofen.framework.base.bpm.context.ServiceContext;
import com.garnofen.framework.base.bpm.es.Request;
import com.garnofen.framework.base.bpm.es.WebServiceCaller;
import com.garnofen.framework.base.bpm.es.WsvcMessage;
import com.garnofen.framework.base.bpm.exception.ParameterException;
import com.garnofen.framework.base.bpm.exception.ServiceException;
import com.garnofen.framework.base.cnc.transfer.reqres.TransRecord;

/**
 * ScoreAction: asks the enterprise service CreditBureau (queryReport) for the customer's credit
 * report; the answered message (with the report) is this action's output "report".
 */
public class CreditScoreAction extends CreditLimitAction {

	/**
	 * Marks a failure of this action as repeatable, so the error answer carries RepeatFlag 1.
	 */
	protected boolean repeatable() {
		return true;
	}

	public void perform(ServiceContext context) throws ServiceException, ParameterException {
		TransRecord tr = (TransRecord) context.getInputParameterValue("TransRecord");
		WsvcMessage msg = new WsvcMessage();
		Request req = msg.getRequest();
		req.setServiceName("CreditBureau");
		req.setOperate("queryReport");
		req.setExName("CreditLimit-T");
		req.setServiceJorunalSequence(tr.getRequest().getHeader().getServiceJournalSequence());
		req.addParameter(context.getInputParameterValue("customerId"));
		try {
			context.setOutputParameterValue("report", (WsvcMessage) WebServiceCaller.getInstance().call(msg));
		} catch (Exception e) {
			// Walks to the innermost cause so the message names the root failure rather than its
			// wrappers. Any exception, checked or not, becomes E-BPM-CL03.
			Throwable cause = e;
			while (cause.getCause() != null) {
				cause = cause.getCause();
			}
			throw error("E-BPM-CL03", "credit bureau call failed: " + cause);
		}
	}
}

package com.garnofen.framework.base.todiscard.exception.handler.impl;

import com.garnofen.framework.base.cnc.transfer.reqres.TransRecord;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.ResponseStatus;
import com.garnofen.framework.base.todiscard.exception.ExceptionBase;
import com.garnofen.framework.base.todiscard.exception.handler.ICallhandler;

/**
 * Marks the record's response as failed by the exception: response flag 1, the return code built
 * from the exception's type, id and number (ERR99999 when it has none) and its message.
 */
public class CallhandlerImpl implements ICallhandler {

	private static final String UNKNOWN = "ERR99999";

	public void operateTransRecord(TransRecord transRecord, ExceptionBase exception) {
		ResponseStatus status = transRecord.getResponse().getResponseStatus();
		status.setResponseFlag("1");
		// The return code is set only when type, id and number are all present, e.g. "SYS", "01",
		// "3" gives "SYS-01-3". Otherwise any earlier code stays.
		if (exception.getType() != null && exception.getId() != null && exception.getNumber() != null) {
			status.setReturnCode(exception.getType() + "-" + exception.getId() + "-" + exception.getNumber());
		}
		// The defined message is preferred over the exception's own message.
		String message = exception.getErrorMessageDefine() != null ? exception.getErrorMessageDefine() : exception.getMessage();
		status.setReturnMessage(message);
		// This fills in ERR99999 when no code was set above or before.
		transferredReturnCode(transRecord);
	}

	/**
	 * A failed record without a return code gets the general one.
	 */
	public void transferredReturnCode(TransRecord transRecord) {
		ResponseStatus status = transRecord.getResponse().getResponseStatus();
		// Only failed records (flag "1") with a null or empty code are changed; other records keep
		// what they have.
		if ("1".equals(status.getResponseFlag()) && (status.getReturnCode() == null || "".equals(status.getReturnCode()))) {
			status.setReturnCode(UNKNOWN);
		}
	}
}

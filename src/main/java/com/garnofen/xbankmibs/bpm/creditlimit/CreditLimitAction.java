package com.garnofen.xbankmibs.bpm.creditlimit;

import com.garnofen.framework.base.bpm.action.ServiceAction;
import com.garnofen.framework.base.bpm.context.ServiceContext;
import com.garnofen.framework.base.bpm.exception.ServiceException;
import com.garnofen.framework.base.cnc.transfer.reqres.TransRecord;
import com.garnofen.framework.base.cnc.transfer.reqres.TransRecordHandle;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.Field;

/**
 * An action of the ES flow CreditLimit-T (WEB-INF/bpm/es/CreditLimit-T.xml): the credit limit of
 * a customer from the credit bureau's grade and the monthly income, and whether the amount asked
 * for fits in it. A failed action answers with its error on the flow's record (process attribute
 * "TransRecord"); a failed call of the credit bureau also marks the answer RepeatFlag 1, so that
 * BPMHandler saves the flow and ES0001 can resume it.
 */
public abstract class CreditLimitAction extends ServiceAction {

	/** Whether a failure of this action may be repeated later from where it stopped. */
	protected boolean repeatable() {
		return false;
	}

	/**
	 * Runs when the action throws. It writes the failure onto the record StartAction kept as an
	 * attribute. Its own failures are only logged, so the handler never throws.
	 */
	public void serviceExceptionHandle(ServiceContext context, ServiceException se) {
		try {
			TransRecord tr = (TransRecord) context.getAttribute("TransRecord");
			TransRecordHandle handle = new TransRecordHandle(tr);
			handle.getResponse().getResponseStatus().setResponseFlag("1");
			handle.getResponse().getResponseStatus().setReturnCode(se.getMsgId());
			handle.getResponse().getResponseStatus().setReturnMessage(context.getCurrentNodeName() + ": " + se.getMessage());
			// Only CreditScoreAction answers repeatable() true, so only its failures are marked
			// for resuming.
			handle.getResponseHead().setRepeatFlag(repeatable() ? "1" : "0");
		} catch (Exception e) {
			bpmLogger.error("CreditLimit-T: the error answer could not be written: " + e);
		}
	}

	static ServiceException error(String code, String message) {
		ServiceException se = new ServiceException(message);
		se.setMsgId(code);
		return se;
	}

	/**
	 * Null when the request has no field of that name.
	 */
	static String field(TransRecord tr, String name) {
		Field field = new TransRecordHandle(tr).getRequestResultParameterField(name);
		return field == null ? null : field.getFieldRealityValue();
	}

	/** A positive number from the request field of that name. */
	static Float amount(TransRecord tr, String name) throws ServiceException {
		String value = field(tr, name);
		try {
			Float number = Float.valueOf(value.trim());
			if (number.floatValue() > 0) {
				return number;
			}
		} catch (RuntimeException e) {
			// not a number: answered below
		}
		throw error("E-BPM-CL02", name + " must be a positive number: " + value);
	}

	static void answer(TransRecord tr, String name, String value) {
		Field field = new Field();
		field.setFieldName(name);
		field.setFieldRealityValue(value);
		new TransRecordHandle(tr).addResponseParameterField(field);
	}
}

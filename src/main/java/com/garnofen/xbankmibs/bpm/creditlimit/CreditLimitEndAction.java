/*
 * Writes the flow's results onto the request record as response fields, marks the answer
 * successful, and passes the record on as the flow's output.
 */
package com.garnofen.xbankmibs.bpm.creditlimit;

import com.garnofen.framework.base.bpm.context.ServiceContext;
import com.garnofen.framework.base.bpm.exception.ParameterException;
import com.garnofen.framework.base.bpm.exception.ServiceException;
import com.garnofen.framework.base.cnc.transfer.reqres.TransRecord;
import com.garnofen.framework.base.cnc.transfer.reqres.TransRecordHandle;

/** EndAction: answers Score, Grade, CreditLimit and Approved on the record, its output. */
public class CreditLimitEndAction extends CreditLimitAction {

	public void perform(ServiceContext context) throws ServiceException, ParameterException {
		TransRecord tr = (TransRecord) context.getInputParameterValue("TransRecord");
		// Score and CreditLimit arrive from LimitAction as Integer and Long and are turned into
		// text here, while Grade and Approved are already strings.
		answer(tr, "Score", String.valueOf(context.getInputParameterValue("score")));
		answer(tr, "Grade", (String) context.getInputParameterValue("grade"));
		answer(tr, "CreditLimit", String.valueOf(context.getInputParameterValue("limit")));
		answer(tr, "Approved", (String) context.getInputParameterValue("approved"));
		TransRecordHandle handle = new TransRecordHandle(tr);
		// Flag 0, code 000000 and an empty message make the success status, and they overwrite any
		// earlier status or repeat mark on the record.
		handle.getResponse().getResponseStatus().setResponseFlag("0");
		handle.getResponse().getResponseStatus().setReturnCode("000000");
		handle.getResponse().getResponseStatus().setReturnMessage("");
		handle.getResponseHead().setRepeatFlag("0");
		context.setOutputParameterValue("TransRecord", tr);
	}
}

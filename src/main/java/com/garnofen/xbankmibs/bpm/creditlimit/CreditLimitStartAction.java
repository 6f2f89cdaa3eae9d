/*
 * Checks the request fields the credit-limit flow needs and hands them on as outputs, keeping the
 * record as a process attribute.
 */
package com.garnofen.xbankmibs.bpm.creditlimit;

import com.garnofen.framework.base.bpm.context.ServiceContext;
import com.garnofen.framework.base.bpm.exception.ParameterException;
import com.garnofen.framework.base.bpm.exception.ServiceException;
import com.garnofen.framework.base.cnc.transfer.reqres.TransRecord;

/** StartAction: takes the request record and reads CustomerId, MonthlyIncome and Amount. */
public class CreditLimitStartAction extends CreditLimitAction {

	public void perform(ServiceContext context) throws ServiceException, ParameterException {
		TransRecord tr = (TransRecord) context.getInputParameterValue("TransRecord");
		// Stored before any check, so that serviceExceptionHandle can find the record and write
		// the error answer if a check below throws.
		context.setAttribute("TransRecord", tr);
		String customerId = field(tr, "CustomerId");
		if (customerId == null || "".equals(customerId.trim())) {
			throw error("E-BPM-CL01", "CustomerId is missing");
		}
		context.setOutputParameterValue("customerId", customerId.trim());
		// amount throws E-BPM-CL02 for a missing, non-numeric, zero or negative value, so
		// MonthlyIncome is checked before Amount.
		context.setOutputParameterValue("income", amount(tr, "MonthlyIncome"));
		context.setOutputParameterValue("amount", amount(tr, "Amount"));
	}
}

package com.garnofen.xbankmibs.bpm.creditlimit;

import com.garnofen.framework.base.bpm.context.ServiceContext;
import com.garnofen.framework.base.bpm.es.WsvcMessage;
import com.garnofen.framework.base.bpm.exception.ParameterException;
import com.garnofen.framework.base.bpm.exception.ServiceException;
import com.garnofen.xbankmibs.webservice.creditbureau.CreditReport;

/**
 * LimitAction: the credit limit is the monthly income times 60 (grade A), 36 (B), 12 (C) or 0
 * (any other grade); the amount asked for is approved when it is not above the limit.
 */
public class CreditLimitLimitAction extends CreditLimitAction {

	public void perform(ServiceContext context) throws ServiceException, ParameterException {
		WsvcMessage message = (WsvcMessage) context.getInputParameterValue("report");
		if (message == null || message.getResponse().getResult() == null) {
			// a resume past the credit bureau's node (NodeAction NEXT) leaves no report to grade
			throw error("E-BPM-CL04", "no credit report: the credit bureau's node left none");
		}
		CreditReport report = (CreditReport) message.getResponse().getResult();
		// Income and amount arrive as the Floats that StartAction checked to be positive.
		float income = ((Float) context.getInputParameterValue("income")).floatValue();
		float amount = ((Float) context.getInputParameterValue("amount")).floatValue();
		// The grade comparison is exact and case-sensitive: "a" or a null grade gives 0 months and
		// so a limit of 0.
		int months = "A".equals(report.getGrade()) ? 60 : "B".equals(report.getGrade()) ? 36 : "C".equals(report.getGrade()) ? 12 : 0;
		// The cast drops the fraction. For example, 1000.7 × 12 (grade C) is about 12008.4, giving
		// a limit of 12008.
		long limit = (long) (income * months);
		context.setOutputParameterValue("score", Integer.valueOf(report.getScore()));
		context.setOutputParameterValue("grade", report.getGrade());
		context.setOutputParameterValue("limit", Long.valueOf(limit));
		// An amount equal to the truncated limit is approved. With a limit of 0, no positive
		// amount is approved.
		context.setOutputParameterValue("approved", amount <= limit ? "1" : "0");
	}
}

/*
 * Turns the borrower age, amount and period string inputs into Integer, Float and Integer outputs
 * of the same names, one statement per field.
 */
package com.garnofen.framework.base.bpm.test;

import com.garnofen.framework.base.bpm.action.ServiceAction;
import com.garnofen.framework.base.bpm.context.ServiceContext;
import com.garnofen.framework.base.bpm.exception.ParameterException;
import com.garnofen.framework.base.bpm.exception.ServiceException;

public class LoanInfoAction extends ServiceAction
{
    public void perform(ServiceContext context) 
		throws ServiceException, ParameterException
	{
		// Parsing happens in order, and a bad value stops the method with the earlier outputs
		// already set; e.g. borrowAmount "abc" leaves only borrowerAge written.
		context.setOutputParameterValue("borrowerAge", Integer.valueOf((String)context.getInputParameterValue("borrowerAge")));
		context.setOutputParameterValue("borrowAmount", Float.valueOf((String)context.getInputParameterValue("borrowAmount")));
		context.setOutputParameterValue("borrowPeriod", Integer.valueOf((String)context.getInputParameterValue("borrowPeriod")));
	}
 
	public void serviceExceptionHandle(
		ServiceContext context,
		ServiceException exception)
	{
	                                                         
	}

}

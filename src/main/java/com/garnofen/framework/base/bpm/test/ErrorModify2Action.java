/*
 * Task action that parses the string result input and stores the Integer as the result output,
 * with empty before and after hooks.
 */
package com.garnofen.framework.base.bpm.test;

import com.garnofen.framework.base.bpm.action.TaskAction;
import com.garnofen.framework.base.bpm.context.ServiceContext;
import com.garnofen.framework.base.bpm.exception.ParameterException;
import com.garnofen.framework.base.bpm.exception.ProcessException;
import com.garnofen.framework.base.bpm.exception.ServiceException;

public class ErrorModify2Action extends TaskAction
{

	@Override
	protected void performAfter(ServiceContext context) throws ProcessException 
	{
		
	}

	@Override
	protected void performBefore(ServiceContext context) throws ServiceException 
	{
		
	}
	
	@Override
	public void perform(ServiceContext context) throws ServiceException,
			ParameterException 
	{
       // The input must be a String, or the cast throws ClassCastException; e.g. "0" yields
       // Integer 0, while "abc" throws NumberFormatException.
       context.setOutputParameterValue("result", 
               Integer.valueOf((String)context.getInputParameterValue("result")));
	}

	@Override
	public void serviceExceptionHandle(ServiceContext context,
			ServiceException exception) 
	{
		
	}
}

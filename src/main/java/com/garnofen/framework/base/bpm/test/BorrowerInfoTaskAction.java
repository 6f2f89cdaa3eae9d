/*
 * Task-step form of the borrower conversion: the age, amount and period string inputs become
 * Integer, Float and Integer outputs of the same names, and the before and after hooks have empty
 * bodies.
 */
package com.garnofen.framework.base.bpm.test;

import com.garnofen.framework.base.bpm.action.TaskAction;
import com.garnofen.framework.base.bpm.context.ServiceContext;
import com.garnofen.framework.base.bpm.exception.ParameterException;
import com.garnofen.framework.base.bpm.exception.ProcessException;
import com.garnofen.framework.base.bpm.exception.ServiceException;

public class BorrowerInfoTaskAction extends TaskAction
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
        // Outputs are written in the order age, amount, period. A parse failure on one, e.g.
        // borrowAmount "abc", leaves the earlier outputs already written and skips the rest.
        context.setOutputParameterValue("borrowerAge", 
                Integer.valueOf((String)context.getInputParameterValue("borrowerAge")));

        context.setOutputParameterValue("borrowAmount", 
                Float.valueOf((String)context.getInputParameterValue("borrowAmount")));

       context.setOutputParameterValue("borrowPeriod", 
    		   Integer.valueOf((String)context.getInputParameterValue("borrowPeriod")));
	}

	@Override
	public void serviceExceptionHandle(ServiceContext context,
			ServiceException exception) 
	{
		
	}
	
}

/*
 * Task form of the new-house conversion: the area and level strings become Integers and the price
 * string becomes a Float, each stored under its own name, while the before and after hooks do
 * nothing.
 */
package com.garnofen.framework.base.bpm.test;

import com.garnofen.framework.base.bpm.action.TaskAction;
import com.garnofen.framework.base.bpm.context.ServiceContext;
import com.garnofen.framework.base.bpm.exception.ParameterException;
import com.garnofen.framework.base.bpm.exception.ProcessException;
import com.garnofen.framework.base.bpm.exception.ServiceException;

public class NewHouseInfoTaskAction extends TaskAction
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
        // Each value must be a String, or the cast throws ClassCastException. A bad number throws
        // before the later outputs are set, leaving any earlier ones in place.
        context.setOutputParameterValue("area", Integer.valueOf((String)context.getInputParameterValue("area")));
        context.setOutputParameterValue("level", Integer.valueOf((String)context.getInputParameterValue("level")));
        context.setOutputParameterValue("price", Float.valueOf((String)context.getInputParameterValue("price")));
	}

	@Override
	public void serviceExceptionHandle(ServiceContext context,
			ServiceException exception) 
	{
		
	}
}

/*
 * Converts the area, level and price string inputs for a new house into Integer, Integer and Float
 * outputs under the same names.
 */
package com.garnofen.framework.base.bpm.test;

import com.garnofen.framework.base.bpm.action.ServiceAction;
import com.garnofen.framework.base.bpm.context.ServiceContext;
import com.garnofen.framework.base.bpm.exception.ParameterException;
import com.garnofen.framework.base.bpm.exception.ServiceException;

public class NewHouseInfoAction extends ServiceAction
{
    public void perform(ServiceContext context) 
		throws ServiceException, ParameterException
	{
        // E.g. area "90", level "3" and price "450000" become 90, 3 and 450000.0f. A non-numeric
        // string throws and stops the remaining conversions.
        context.setOutputParameterValue("area", Integer.valueOf((String)context.getInputParameterValue("area")));
        context.setOutputParameterValue("level", Integer.valueOf((String)context.getInputParameterValue("level")));
        context.setOutputParameterValue("price", Float.valueOf((String)context.getInputParameterValue("price")));
	}
 
	public void serviceExceptionHandle(
		ServiceContext context,
		ServiceException exception)
	{
	                                                         
	}

}

/*
 * Converts the old-house inputs area, houseAge and price from strings into Integer, Integer and
 * Float outputs of the same names.
 */
package com.garnofen.framework.base.bpm.test;

import com.garnofen.framework.base.bpm.action.ServiceAction;
import com.garnofen.framework.base.bpm.context.ServiceContext;
import com.garnofen.framework.base.bpm.exception.ParameterException;
import com.garnofen.framework.base.bpm.exception.ServiceException;

public class OldHouseInfoAction extends ServiceAction
{
    public void perform(ServiceContext context)
        throws ServiceException, ParameterException
    {
        // Conversions run in the order area, houseAge, price; e.g. houseAge "x" throws
        // NumberFormatException after area is already stored, and price is never set.
        context.setOutputParameterValue("area", 
                Integer.valueOf((String)context.getInputParameterValue("area")));
        context.setOutputParameterValue("houseAge", 
                 Integer.valueOf((String)context.getInputParameterValue("houseAge")));
        context.setOutputParameterValue("price", 
                Float.valueOf((String)context.getInputParameterValue("price")));
    }

    public void serviceExceptionHandle(ServiceContext context, ServiceException exception)
    {
        
    }

}

/*
 * Converts the borrower age, amount and period inputs from strings into Integer, Float and Integer
 * outputs under the same names.
 */
package com.garnofen.framework.base.bpm.test;

import com.garnofen.framework.base.bpm.action.ServiceAction;
import com.garnofen.framework.base.bpm.context.ServiceContext;
import com.garnofen.framework.base.bpm.exception.ParameterException;
import com.garnofen.framework.base.bpm.exception.ServiceException;

public class BorrowerInfoAction extends ServiceAction
{
    public void perform(ServiceContext context)
        throws ServiceException, ParameterException
    {
        // Each input must be a String. A missing or non-numeric value makes valueOf throw
        // (Float.valueOf on null throws NullPointerException), so the outputs after it are not
        // set.
        context.setOutputParameterValue("borrowerAge", 
                 Integer.valueOf((String)context.getInputParameterValue("borrowerAge")));

        context.setOutputParameterValue("borrowAmount", 
                 Float.valueOf((String)context.getInputParameterValue("borrowAmount")));

        context.setOutputParameterValue("borrowPeriod", 
                 Integer.valueOf((String)context.getInputParameterValue("borrowPeriod")));
    }

    public void serviceExceptionHandle(ServiceContext context, ServiceException exception)
    {
        
    }

}

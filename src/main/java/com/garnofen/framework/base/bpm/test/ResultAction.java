/*
 * Copies the result input to the result output unchanged, casting it to String on the way.
 */
package com.garnofen.framework.base.bpm.test;

import com.garnofen.framework.base.bpm.action.ServiceAction;
import com.garnofen.framework.base.bpm.context.ServiceContext;
import com.garnofen.framework.base.bpm.exception.ParameterException;
import com.garnofen.framework.base.bpm.exception.ServiceException;

public class ResultAction extends ServiceAction
{
    public void perform(ServiceContext context)
        throws ServiceException, ParameterException
    {
        // The cast throws ClassCastException for a non-String value and lets null through
        // unchanged.
        context.setOutputParameterValue("result", 
                (String)context.getInputParameterValue("result"));
    }

    public void serviceExceptionHandle(ServiceContext context, ServiceException exception)
    {
        
    }
}

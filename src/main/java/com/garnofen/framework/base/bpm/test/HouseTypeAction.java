/*
 * Parses the houseType string input into an Integer and writes it back as the houseType output;
 * its exception handler does nothing.
 */
package com.garnofen.framework.base.bpm.test;

import com.garnofen.framework.base.bpm.action.ServiceAction;
import com.garnofen.framework.base.bpm.context.ServiceContext;
import com.garnofen.framework.base.bpm.exception.ParameterException;
import com.garnofen.framework.base.bpm.exception.ServiceException;

public class HouseTypeAction extends ServiceAction
{

    public void perform(ServiceContext context)
        throws ServiceException, ParameterException
    {
        // A missing or non-numeric string makes Integer.valueOf throw NumberFormatException, and
        // no output is set.
        context.setOutputParameterValue("houseType", 
                 Integer.valueOf((String)context.getInputParameterValue("houseType")));
    }

    public void serviceExceptionHandle(ServiceContext context, ServiceException exception)
    {

    }

}

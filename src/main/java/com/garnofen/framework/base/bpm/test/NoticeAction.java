/*
 * Service action whose perform and exception handler are both empty, so running it has no effect
 * on the context.
 */
package com.garnofen.framework.base.bpm.test;

import com.garnofen.framework.base.bpm.action.ServiceAction;
import com.garnofen.framework.base.bpm.context.ServiceContext;
import com.garnofen.framework.base.bpm.exception.ParameterException;
import com.garnofen.framework.base.bpm.exception.ServiceException;

public class NoticeAction extends ServiceAction
{
    public void perform(ServiceContext context)
        throws ServiceException, ParameterException
    {
    }

    public void serviceExceptionHandle(ServiceContext context, ServiceException exception)
    {
        
    }

}

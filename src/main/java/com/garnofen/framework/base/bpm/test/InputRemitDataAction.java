/*
 * Guide action whose perform, exception handler and performBefore hook all have empty bodies, so
 * it reads no inputs and writes no outputs.
 */
package com.garnofen.framework.base.bpm.test;

import com.garnofen.framework.base.bpm.action.GuideAction;
import com.garnofen.framework.base.bpm.context.ServiceContext;
import com.garnofen.framework.base.bpm.exception.ParameterException;
import com.garnofen.framework.base.bpm.exception.ServiceException;

public class InputRemitDataAction extends GuideAction
{
    public InputRemitDataAction()
    {
    }

    public void perform(ServiceContext context)
        throws ServiceException, ParameterException
    {
        
    }

    public void serviceExceptionHandle(ServiceContext context, ServiceException exception)
    {
        
    }

    /**
     * Overrides the GuideAction pre-step hook with a body that does nothing.
     */
    @Override
    protected void performBefore(ServiceContext paramServiceContext)
                          throws ServiceException
    { 
    }

}

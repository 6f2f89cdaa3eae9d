/*
 * The rule engine returns the same exception object it receives, so the adapter despatches the
 * exception unchanged.
 */
package com.garnofen.framework.base.todiscard.exception;

import com.garnofen.framework.base.todiscard.exception.handler.IExceptionRuleEngineHander;

public class ExceptionRuleEngine implements IExceptionRuleEngine {
    private IExceptionRuleEngineHander handler;
    
    public ExceptionRuleEngine() {
        super();
    }    
   
    public ExceptionBase call(ExceptionBase e){
        return e;
    }

    /**
     * @return the handler
     */
    public IExceptionRuleEngineHander getExceptionRuleEngineHander() {
        return handler;
    }

    /**
     * @param handler the handler to set
     */
    public void setExceptionRuleEngineHander(IExceptionRuleEngineHander handler) {
        this.handler = handler;
    }
}

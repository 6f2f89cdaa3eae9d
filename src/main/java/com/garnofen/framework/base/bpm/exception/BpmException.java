/*
 * Root checked exception for ProcessException, RuleException and ServiceException, built from
 * either a message or a wrapped cause.
 */
package com.garnofen.framework.base.bpm.exception;

public class BpmException extends Exception {
    //--------------------------------------------------------------------------
    // Constructors
    //--------------------------------------------------------------------------

    public BpmException(String msg) {
        super(msg);
    }

    public BpmException(Throwable throwable) {
        super(throwable);
    }
}

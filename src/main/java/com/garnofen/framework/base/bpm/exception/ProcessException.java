/*
 * BpmException subtype that ParameterException extends; the process model's save and update
 * declare it, and it is built from a message or a cause.
 */
package com.garnofen.framework.base.bpm.exception;

public class ProcessException extends BpmException {
    //--------------------------------------------------------------------------
    // Constructors
    //--------------------------------------------------------------------------

    public ProcessException(String msg) {
        super(msg);
    }

    public ProcessException(Throwable throwable) {
        super(throwable);
    }
}

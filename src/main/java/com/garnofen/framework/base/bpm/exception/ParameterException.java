/*
 * ProcessException subtype, so catch blocks for ProcessException or BpmException also receive it;
 * it is built from a message or a cause.
 */
package com.garnofen.framework.base.bpm.exception;

public class ParameterException extends ProcessException {
    //--------------------------------------------------------------------------
    // Constructors
    //--------------------------------------------------------------------------

    public ParameterException(String msg) {
        super(msg);
    }

    public ParameterException(Throwable throwable) {
        super(throwable);
    }
}

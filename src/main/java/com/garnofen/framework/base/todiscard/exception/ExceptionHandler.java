/*
 * Forwards each of its three call overloads unchanged to the injected IExceptionCapture and
 * discards the returned record. The capture must be set through setIExceptionCapture before any
 * call.
 */
package com.garnofen.framework.base.todiscard.exception;

import com.garnofen.framework.base.cnc.transfer.reqres.TransRecord;

public class ExceptionHandler {

    private IExceptionCapture exceptionCapture;
    public ExceptionHandler() {
        super();
    }

    public void call(TransRecord tr, ExceptionBase e) {
        exceptionCapture.call(tr, e);
    }

    public void call(TransRecord tr, Exception e) {
        exceptionCapture.call(tr, e);
    }

    public void call(TransRecord tr, Exception e, String msg) {
        exceptionCapture.call(tr, e, msg);
    }

    public IExceptionCapture getIExceptionCapture() {
        return exceptionCapture;
    }

    public void setIExceptionCapture(IExceptionCapture exceptionCapture) {
        this.exceptionCapture = exceptionCapture;
    }
}

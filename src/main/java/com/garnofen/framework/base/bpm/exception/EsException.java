/*
 * Checked exception, separate from BpmException, that can carry a result object; getExResult
 * returns null unless the message-and-object constructor set it.
 */
package com.garnofen.framework.base.bpm.exception;

public class EsException extends Exception {
    private Object exResult = null;

    public EsException(String msg) {
        super(msg);
    }

    public EsException(Throwable throwable) {
        super(throwable);
    }

    public EsException(String msg, Object object) {
        super(msg);
        exResult = object;
    }


    public Object getExResult() {
        return exResult;
    }
}

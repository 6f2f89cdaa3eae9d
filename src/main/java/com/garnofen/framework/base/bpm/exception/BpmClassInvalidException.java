/*
 * Checked exception built from a message or a cause, outside the BpmException hierarchy.
 */
package com.garnofen.framework.base.bpm.exception;

public class BpmClassInvalidException extends Exception {
    public BpmClassInvalidException(String msg) {
        super(msg);
    }

    public BpmClassInvalidException(Throwable throwable) {
        super(throwable);
    }
}

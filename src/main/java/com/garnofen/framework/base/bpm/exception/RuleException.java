/*
 * BpmException subtype built from a message or a wrapped cause.
 */
package com.garnofen.framework.base.bpm.exception;

public class RuleException extends BpmException {
    public RuleException(String msg) {
        super(msg);
    }

    public RuleException(Throwable throwable) {
        super(throwable);
    }
}

/*
 * Exception type that only forwards its message, and optionally a cause, to the matching
 * ExceptionBase constructors.
 */
package com.garnofen.framework.base.todiscard.exception.business;

import com.garnofen.framework.base.todiscard.exception.ExceptionBase;

public class BusinessTestException extends ExceptionBase {
    public BusinessTestException(String message, Throwable cause) {
        super(message, cause);
    }

    public BusinessTestException(String message) {
        super(message);
    }
}

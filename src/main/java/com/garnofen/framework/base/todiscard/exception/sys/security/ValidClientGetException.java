package com.garnofen.framework.base.todiscard.exception.sys.security;

/**
 * The message argument is not passed to super, so getMessage() always returns null.
 */
public class ValidClientGetException extends RuntimeException {

    public ValidClientGetException(String msg) {
    }

}

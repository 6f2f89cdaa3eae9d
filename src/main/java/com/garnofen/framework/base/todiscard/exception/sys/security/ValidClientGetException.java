package com.garnofen.framework.base.todiscard.exception.sys.security;

/**
 * The message argument is passed to super and is returned by getMessage().
 */
public class ValidClientGetException extends RuntimeException {

    public ValidClientGetException(String msg) {
        super(msg);
    }

}

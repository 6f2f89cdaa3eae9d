/*
 * Checked exception whose msg reports that an authorization-check field amount is out of range.
 */
package com.garnofen.framework.base.exception;

public class AuthCheckException extends Exception {
    public static final String msg = "该用户授权检查字段额度越界，非法操作！";

    public AuthCheckException() {
    }

    public AuthCheckException(String title) {
        super(title);
    }
}

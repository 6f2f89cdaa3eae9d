/*
 * Checked exception whose msg reports that a cash operation amount is out of range.
 */
package com.garnofen.framework.base.exception;

public class CashRangeException extends Exception {
    public static final String msg = "该用户现金操作额度越界，非法操作！";

    public CashRangeException() {
    }

    public CashRangeException(String title) {
        super(title);
    }
}

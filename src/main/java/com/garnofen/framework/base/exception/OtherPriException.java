/*
 * Checked exception whose msg reports that the user lacks this permission.
 */
package com.garnofen.framework.base.exception;

public class OtherPriException extends Exception {
    public static final String msg = "该用户没有这个权限，非法操作！";

    public OtherPriException() {
    }

    public OtherPriException(String title) {
        super(title);
    }
}

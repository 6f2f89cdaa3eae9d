/*
 * Checked exception whose msg text is identical to ServiceOverException's.
 */
package com.garnofen.framework.base.exception;

public class TailOverException extends Exception {

    public static final String msg = "该用户没有这个服务权限，非法操作！";

    public TailOverException() {
    }

    public TailOverException(String title) {
        super(title);
    }
}

/*
 * Checked exception whose msg reports that the user lacks permission for the service.
 */
package com.garnofen.framework.base.exception;

public class ServiceOverException extends Exception {
    public static final String msg = "该用户没有这个服务权限，非法操作！";

    public ServiceOverException() {}

    public ServiceOverException(String title) {
        super(title);
    }
}

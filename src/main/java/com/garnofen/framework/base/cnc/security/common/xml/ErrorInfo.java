/*
 * Holds an error code and its message as two independent strings; both stay null until set, and
 * nothing checks that they match.
 */
package com.garnofen.framework.base.cnc.security.common.xml;

/**
 * <pre>
 * 标准错误信息填充
 * </pre>
 */
public class ErrorInfo{
    /**错误代码. */
    private String errorCode;

    /**错误消息. */
    private String errorMsg;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}

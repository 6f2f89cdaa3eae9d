/*
 * Holds an error code and message for a response, both starting as empty strings rather than null,
 * so reading them before any set call gives "" and not null.
 */
package com.garnofen.framework.base.cnc.transfer.mapping.responsestatus;

/** 
  * @ClassName: ErrorStatusBean 
  * @Description: 异常处理结构
  */ 
public class ErrorStatusBean {
	private String errorCode = "";		// 错误码
	private String errorMessage = "";	// 错误信息

	public String getErrorCode() {
		return errorCode;
	}
	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}
	public String getErrorMessage() {
		return errorMessage;
	}
	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}
}

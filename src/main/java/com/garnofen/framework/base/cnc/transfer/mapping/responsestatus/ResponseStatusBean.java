/*
 * Groups the success and error result lists of one response, and starts each as an empty bean so
 * neither getter returns null before a setter runs.
 */
package com.garnofen.framework.base.cnc.transfer.mapping.responsestatus;

/** 
  * @ClassName: ResponseStatusBean
  * @Description: 响应结构
  */ 
public class ResponseStatusBean {
	private SuccessBean success = new SuccessBean();	// 成功结构
	private ErrorsBean errors = new ErrorsBean(); 		// 异常结构

	public ResponseStatusBean() {}
	
	/**
	 * 获取errors
	 */
	public ErrorsBean getErrors() {
		return errors;
	}
	
	/**
	 * 设置errors
	 */ 
	public void setErrors(ErrorsBean errorsBean) {
		// A null argument is stored as given, so later getErrors calls would then return null.
		this.errors = errorsBean;
	}

	
	/**
	 * 获取success
	 */
	public SuccessBean getSuccess() {
		return success;
	}

	/**
	 * 设置success
	 */
	public void setSuccess(SuccessBean successBean) {
		this.success = successBean;
	}
}

/*
 * Holds a back-end sequence value and a SecurityOperationStatus, each a public field with matching
 * accessors.
 */
package com.garnofen.framework.base.cnc.security;

/**
 * @description：从多个服务器之间、同一个服务器的多个角色之间、前台与后台之间的服务调用请求和响应的基类。
 */
public class SecurityBaseResponse {
	public String backEndSequence;
	/**
	 * Stays null until set, because nothing here fills in a default status.
	 */
	public SecurityOperationStatus status;
	
	public String getBackEndSequence() {
		return backEndSequence;
	}
	public void setBackEndSequence(String backEndSequence) {
		this.backEndSequence = backEndSequence;
	}
	public SecurityOperationStatus getStatus() {
		return status;
	}
	public void setStatus(SecurityOperationStatus status) {
		this.status = status;
	}
}

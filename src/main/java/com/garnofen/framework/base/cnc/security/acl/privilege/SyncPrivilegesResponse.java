/*
 * Holds a parsed privilege sync reply whose privilege list uses the Privilege model, so each
 * element carries its own resources and expiry time.
 */
package com.garnofen.framework.base.cnc.security.acl.privilege;

import com.garnofen.framework.base.cnc.security.acl.privilege.common.ErrorInfo;

import java.util.List;

/**
 * @功    能：权限同步响应，包含流水号、错误信息和权限列表
 */
public class SyncPrivilegesResponse {

	private String sequence; // 流水号
	private ErrorInfo errors;
	private List<Privilege> privileges;
	
	public String getSequence() {
		return sequence;
	}
	public void setSequence(String sequence) {
		this.sequence = sequence;
	}
	public ErrorInfo getErrors() {
		return errors;
	}
	public void setErrors(ErrorInfo errors) {
		this.errors = errors;
	}
	public List<Privilege> getPrivileges() {
		return privileges;
	}
	public void setPrivileges(List<Privilege> privileges) {
		this.privileges = privileges;
	}
	
}

/*
 * Holds the answer to a role-privilege sync: a sequence number, the error info, and a Result whose
 * RolePrivileges carry the roles. The class has only getters and setters.
 */
package com.garnofen.framework.base.cnc.security.acl.privilege;

import com.garnofen.framework.base.cnc.security.acl.privilege.common.ErrorInfo;
import com.garnofen.framework.base.cnc.security.acl.privilege.common.Result;

/**
 * 角色权限同步应答：流水号、错误信息和结果。
 */
public class SyncRolePrivilegesResponse {
	private String sequence;	// 流水号
	private ErrorInfo errors;
	/**
	 * Result wraps RolePrivileges, the role list together with its counts.
	 */
	private Result result;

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

	public Result getResult() {
		return result;
	}

	public void setResult(Result result) {
		this.result = result;
	}
}

/*
 * Holds a parsed user-role reply, made up of a sequence number, error information and the
 * user-role list; AclProcess builds it from reply XML through XML2SynUserPriResponse.
 */
package com.garnofen.framework.base.cnc.security.acl.privilege;

import com.garnofen.framework.base.cnc.security.acl.privilege.common.ErrorInfo;
import com.garnofen.framework.base.cnc.security.acl.privilege.common.UserRole;

import java.util.List;

/**
 * @功    能：用户角色返回的xml
 */
public class SynUserPriResponse {
	
	private String sequence;
	
	private ErrorInfo error;
	
	private List<UserRole> userRoles;
	
	public SynUserPriResponse() {
		super();
	}	

	/**
	 * Stores the given list reference as is, so a null list stays null.
	 */
	public SynUserPriResponse(String sequence, ErrorInfo error,
			List<UserRole> userRoles) {
		super();
		this.sequence = sequence;
		this.error = error;
		this.userRoles = userRoles;
	}

	public String getSequence() {
		return sequence;
	}

	public void setSequence(String sequence) {
		this.sequence = sequence;
	}

	public ErrorInfo getError() {
		return error;
	}

	public void setError(ErrorInfo error) {
		this.error = error;
	}

	public List<UserRole> getUserRoles() {
		return userRoles;
	}

	public void setUserRoles(List<UserRole> userRoles) {
		this.userRoles = userRoles;
	}
	
}

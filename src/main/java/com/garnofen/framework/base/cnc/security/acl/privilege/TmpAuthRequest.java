/*
 * A request to register a temporary grant: the user giving the grant and the users receiving it,
 * in addition to the fields of SecurityBaseRequest. The class has only getters and setters.
 */
package com.garnofen.framework.base.cnc.security.acl.privilege;

import com.garnofen.framework.base.cnc.security.SecurityBaseRequest;

/**
 * 临时授权登记请求：授权者把权限临时授予被授权用户。
 */
public class TmpAuthRequest extends SecurityBaseRequest {
	private String sourceUser;	// 授权用户
	private String targerUsers;	// 被授权用户

	public String getSourceUser() {
		return sourceUser;
	}

	public void setSourceUser(String sourceUser) {
		this.sourceUser = sourceUser;
	}

	public String getTargerUsers() {
		return targerUsers;
	}

	public void setTargerUsers(String targerUsers) {
		this.targerUsers = targerUsers;
	}
}

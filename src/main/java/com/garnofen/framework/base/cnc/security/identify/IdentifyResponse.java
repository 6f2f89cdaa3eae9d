/*
 * Holds the reply of an identity (login) call: the security system's serial number, a status
 * object, the logged-in user's details and the privilege version. It is a plain bean with getters
 * and setters and no logic.
 */
package com.garnofen.framework.base.cnc.security.identify;

import com.garnofen.framework.base.cnc.security.SecurityOperationStatus;

/**
 * 身份鉴别（登录）服务的应答：流水号、结果状态、用户信息和权限版本号。
 */
public class IdentifyResponse {
	private String sequence;	// 安全系统流水号
	/**
	 * Despite the name, it holds the outcome status for every reply, not only for failures.
	 */
	private SecurityOperationStatus errorInfo;	// 结果状态
	private UserInfo userInfo;	// 用户信息
	private String privilegeVersion;	// 权限版本号

	public String getSequence() {
		return sequence;
	}

	public void setSequence(String sequence) {
		this.sequence = sequence;
	}

	public SecurityOperationStatus getErrorInfo() {
		return errorInfo;
	}

	public void setErrorInfo(SecurityOperationStatus errorInfo) {
		this.errorInfo = errorInfo;
	}

	public UserInfo getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}

	public String getPrivilegeVersion() {
		return privilegeVersion;
	}

	public void setPrivilegeVersion(String privilegeVersion) {
		this.privilegeVersion = privilegeVersion;
	}
}

package com.garnofen.framework.base.cnc.security.identify;

import com.garnofen.framework.base.cnc.security.acl.privilege.UserPrivilege;

import java.util.HashMap;

/**
 * 登录用户的信息：基本信息、权限，以及随登录结果返回给请求方的其它字段。
 */
public class UserInfo {
	private UserBaseInfo userBaseInfo;
	private UserPrivilege userPrivilege;
	private HashMap fieldMap = new HashMap();	// 字段名 -> Field

	public UserBaseInfo getUserBaseInfo() {
		return userBaseInfo;
	}

	public void setUserBaseInfo(UserBaseInfo userBaseInfo) {
		this.userBaseInfo = userBaseInfo;
	}

	public UserPrivilege getUserPrivilege() {
		return userPrivilege;
	}

	public void setUserPrivilege(UserPrivilege userPrivilege) {
		this.userPrivilege = userPrivilege;
	}

	public HashMap getFieldMap() {
		return fieldMap;
	}
}

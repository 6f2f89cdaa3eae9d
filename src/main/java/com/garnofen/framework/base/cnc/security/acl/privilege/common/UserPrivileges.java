/*
 * A user's role ids and temporary privilege ids. Both lists start empty, and UserPriServiceImpl
 * writes one SEC_USER_ROLE or SEC_USER_PRIVILEGE row per entry.
 */
package com.garnofen.framework.base.cnc.security.acl.privilege.common;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户的角色编号和临时权限编号。
 */
public class UserPrivileges {
	private List<String> roles = new ArrayList<String>();
	private List<String> privileges = new ArrayList<String>();

	public List<String> getRoles() {
		return roles;
	}

	public void setRoles(List<String> roles) {
		this.roles = roles;
	}

	public List<String> getPrivileges() {
		return privileges;
	}

	public void setPrivileges(List<String> privileges) {
		this.privileges = privileges;
	}
}

/*
 * A user's privileges as two untyped lists, roles and temporary grants. tmpPrivileges starts
 * empty, while rolePrivileges stays null until it is set.
 */
package com.garnofen.framework.base.cnc.security.acl.privilege;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户的权限：角色列表和临时授权列表。
 */
public class UserPrivilege {
	private List rolePrivileges;	// 角色
	private List tmpPrivileges = new ArrayList();	// 临时授权

	public List getRolePrivileges() {
		return rolePrivileges;
	}

	public void setRolePrivileges(List rolePrivileges) {
		this.rolePrivileges = rolePrivileges;
	}

	public List getTmpPrivileges() {
		return tmpPrivileges;
	}

	public void setTmpPrivileges(List tmpPrivileges) {
		this.tmpPrivileges = tmpPrivileges;
	}
}

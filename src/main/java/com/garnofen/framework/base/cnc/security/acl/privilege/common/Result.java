/*
 * The result of a role-privilege sync, wrapping the RolePrivileges list that
 * SyncRolePrivilegesResponse carries.
 */
package com.garnofen.framework.base.cnc.security.acl.privilege.common;

/**
 * 角色权限同步的结果。
 */
public class Result {
	private RolePrivileges rolePrivileges;

	public RolePrivileges getRolePrivileges() {
		return rolePrivileges;
	}

	public void setRolePrivileges(RolePrivileges rolePrivileges) {
		this.rolePrivileges = rolePrivileges;
	}
}

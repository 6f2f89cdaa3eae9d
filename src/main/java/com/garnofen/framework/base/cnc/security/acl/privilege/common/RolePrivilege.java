/*
 * A role id and name with its Privileges. RoleSynServiceImpl replaces the role's
 * SEC_ROLE_PRIVILEGE rows from this object, writing the name into each row, and it reads
 * privileges without a null check.
 */
package com.garnofen.framework.base.cnc.security.acl.privilege.common;

/**
 * 一个角色及其权限。
 */
public class RolePrivilege {
	private String roleid;
	private String roleName;
	private Privileges privileges;

	public String getRoleid() {
		return roleid;
	}

	public void setRoleid(String roleid) {
		this.roleid = roleid;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public Privileges getPrivileges() {
		return privileges;
	}

	public void setPrivileges(Privileges privileges) {
		this.privileges = privileges;
	}
}

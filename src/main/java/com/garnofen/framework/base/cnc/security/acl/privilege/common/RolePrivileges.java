/*
 * The role list of a sync answer, with total and roleNumbers kept as the strings received. Nothing
 * here compares either count with the size of the list.
 */
package com.garnofen.framework.base.cnc.security.acl.privilege.common;

import java.util.List;

/**
 * 角色权限列表及其计数。
 */
public class RolePrivileges {
	private String total;
	private String roleNumbers;
	private List<RolePrivilege> rolePrivilegeList;

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public String getRoleNumbers() {
		return roleNumbers;
	}

	public void setRoleNumbers(String roleNumbers) {
		this.roleNumbers = roleNumbers;
	}

	public List<RolePrivilege> getRolePrivilegeList() {
		return rolePrivilegeList;
	}

	public void setRolePrivilegeList(List<RolePrivilege> rolePrivilegeList) {
		this.rolePrivilegeList = rolePrivilegeList;
	}
}

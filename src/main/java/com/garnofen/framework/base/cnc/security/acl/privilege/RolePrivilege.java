/*
 * Pairs a role id with its privileges in a raw list, so the element type is not checked here.
 */
package com.garnofen.framework.base.cnc.security.acl.privilege;

import java.util.List;

/*
 * 功能：角色权限数据模型类
 * */

public class RolePrivilege {

	private String roleId; //角色ID
	private List privileges; //权限
	
	public List getPrivileges() {
		return privileges;
	}

	public void setPrivileges(List privileges) {
		this.privileges = privileges;
	}

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}
	
	
}

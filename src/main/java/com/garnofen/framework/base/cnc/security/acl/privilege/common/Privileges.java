/*
 * The privilege ids of one role; RoleSynServiceImpl inserts one SEC_ROLE_PRIVILEGE row for each id
 * in this list.
 */
package com.garnofen.framework.base.cnc.security.acl.privilege.common;

import java.util.List;

/**
 * 一个角色的权限编号列表。
 */
public class Privileges {
	private List<String> privilegeid;

	public List<String> getPrivilegeid() {
		return privilegeid;
	}

	public void setPrivilegeid(List<String> privilegeid) {
		this.privilegeid = privilegeid;
	}
}

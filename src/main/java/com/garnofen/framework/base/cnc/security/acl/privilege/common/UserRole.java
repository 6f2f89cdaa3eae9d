/*
 * Pairs a User with its UserPrivileges, both fixed at construction; saveOrUpdateUserPrivileges
 * reads both to store the user and replace the user's rows.
 */
package com.garnofen.framework.base.cnc.security.acl.privilege.common;

/**
 * 一个用户及其角色和权限。
 */
public class UserRole {
	private User user;
	private UserPrivileges userPrivileges;

	public UserRole(User user, UserPrivileges userPrivileges) {
		this.user = user;
		this.userPrivileges = userPrivileges;
	}

	public User getUser() {
		return user;
	}

	public UserPrivileges getUserPrivileges() {
		return userPrivileges;
	}
}

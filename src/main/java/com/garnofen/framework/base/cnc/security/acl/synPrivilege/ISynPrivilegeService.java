/*
 * Declares the three sync steps that the Quartz job calls in turn: base privileges, role
 * privileges, then user privileges.
 */
package com.garnofen.framework.base.cnc.security.acl.synPrivilege;

public  interface ISynPrivilegeService {

	/**
	 * 权限基本信息同步,并移植privilege表
	 */
	public void basePrivilegeAuth();
	/**
	 * 角色权限同步
	 */
	public void rolePrivilegeAuth();
	
	/**
	 * 用户权限同步
	 */
	public void userPrivlilegeSyn();
}

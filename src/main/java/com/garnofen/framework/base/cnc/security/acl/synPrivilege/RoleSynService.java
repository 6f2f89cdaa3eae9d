package com.garnofen.framework.base.cnc.security.acl.synPrivilege;

import java.util.List;

/**
 * 角色同步
 *
 */
public interface RoleSynService
{
	/**
	 * 保存或者更新角色的权限列表
	 * @param rolePrivilegeList 角色权限列表
	 */
	public void saveOrUpdateRolePrivileges(List rolePrivilegeList);
	/**
	 * 清空角色权限
	*/
	public void deleteAll();
}

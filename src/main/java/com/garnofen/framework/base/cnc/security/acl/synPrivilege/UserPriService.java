package com.garnofen.framework.base.cnc.security.acl.synPrivilege;

import com.garnofen.framework.base.cnc.security.acl.privilege.common.UserRole;

import java.util.List;

/**
 * 批量保存用户角色表
 * 
 */
public interface UserPriService {
	/**
	 * 保存或者更新用户的权限列表
	 * 
	 * @param userRoleList
	 *            用户角色列表
	 */
	public void saveOrUpdateUserPrivileges(List<UserRole> userRoleList);

	/**
	 * 删除用户角色表信息
	 */
	public void deleteAll();

	/**
	 * 应用os查询用户权限信息
	 * 
	 * @param userids
	 */
	public void queryUserPriXML(List<String> userids);
}

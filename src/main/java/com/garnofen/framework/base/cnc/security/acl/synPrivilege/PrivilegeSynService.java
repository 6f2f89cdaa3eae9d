package com.garnofen.framework.base.cnc.security.acl.synPrivilege;

import java.util.List;

/**
 * 权限，权限组同步
 *
 */
public interface PrivilegeSynService
{
	/**
	 * 保存或者更新同步的权限列表
	 * @param privilegeList 权限列表
	 */
	public void saveOrUpdatePrivilege(List privilegeList);
	/**
	 * 保存或者更新同步的权限对象
	 */
	public void saveOrUpdatePrivilege(Object obj);
	
	/**
	 * 清除所有的权限
	*/
	public void deleteAll();
	
}

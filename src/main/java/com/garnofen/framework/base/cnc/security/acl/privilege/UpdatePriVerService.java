/*
 * Contract for raising a user's privilege version; UpdatePriVerServiceImpl implements it by
 * incrementing SEC_USER.PRI_VERSION.
 */
package com.garnofen.framework.base.cnc.security.acl.privilege;

/**
 * 更新用户的权限版本号，临时授权成功后由 AclProcess 调用。
 */
public interface UpdatePriVerService {
	public void updatePriviVersionById(String userId);
}

/*
 * Replaces each synced role's privileges. The role's SEC_ROLE_PRIVILEGE rows are deleted, then one
 * row per privilege id is inserted with the role id and name. deleteAll empties the table.
 */
package com.garnofen.framework.base.cnc.security.acl.synPrivilege.impl;

import com.garnofen.framework.base.cnc.security.acl.privilege.common.RolePrivilege;
import com.garnofen.framework.base.cnc.security.acl.synPrivilege.RoleSynService;

import java.util.List;

import javax.sql.DataSource;

import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 角色权限同步(SEC_ROLE_PRIVILEGE)：每个角色的权限以同步结果替换。
 */
public class RoleSynServiceImpl implements RoleSynService {

	private JdbcTemplate jdbcTemplate;

	public void setDataSource(DataSource dataSource) {
		this.jdbcTemplate = new JdbcTemplate(dataSource);
	}

	/** 元素为 acl.privilege.common.RolePrivilege */
	public void saveOrUpdateRolePrivileges(List rolePrivilegeList) {
		for (Object o : rolePrivilegeList) {
			RolePrivilege role = (RolePrivilege) o;
			// Deleting first removes privileges the source no longer lists; a role with an empty
			// id list ends up with no rows.
			jdbcTemplate.update("DELETE FROM SEC_ROLE_PRIVILEGE WHERE ROLE_ID = ?", role.getRoleid());
			for (String privilegeId : role.getPrivileges().getPrivilegeid()) {
				// The role name is repeated on every row of that role.
				jdbcTemplate.update("INSERT INTO SEC_ROLE_PRIVILEGE (ROLE_ID, ROLE_NAME, PRIVILEGE_ID) VALUES (?, ?, ?)",
						role.getRoleid(), role.getRoleName(), privilegeId);
			}
		}
	}

	public void deleteAll() {
		jdbcTemplate.update("DELETE FROM SEC_ROLE_PRIVILEGE");
	}
}

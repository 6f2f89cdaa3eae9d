/*
 * Runs one UPDATE per user id through the data source that setDataSource must supply first.
 */
package com.garnofen.framework.base.cnc.security.acl.privilege.impl;

import com.garnofen.framework.base.cnc.security.acl.privilege.UpdatePriVerService;

import javax.sql.DataSource;

import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 用户权限版本号(SEC_USER.PRI_VERSION)：临时授权成功后被授权用户的版本号加一，
 * 用户据此重新取权限。userId 可以是逗号分隔的多个用户。
 */
public class UpdatePriVerServiceImpl implements UpdatePriVerService {

	private JdbcTemplate jdbcTemplate;

	public void setDataSource(DataSource dataSource) {
		this.jdbcTemplate = new JdbcTemplate(dataSource);
	}

	public void updatePriviVersionById(String userId) {
		// Each id is trimmed, so "u1, u2" updates u1 and u2. An unknown id updates no row and
		// raises no error, and a null userId throws NullPointerException at split.
		for (String id : userId.split(",")) {
			jdbcTemplate.update("UPDATE SEC_USER SET PRI_VERSION = PRI_VERSION + 1 WHERE USER_ID = ?", id.trim());
		}
	}
}

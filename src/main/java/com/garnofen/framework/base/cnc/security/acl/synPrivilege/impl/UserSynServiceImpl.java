/*
 * Maps User objects to rows of SEC_USER with a Spring JdbcTemplate for the user synchronisation
 * service. Reads share the USER row mapper, and inserts and updates share values, which places the
 * ID where each statement expects it. Every entry point first checks the entity class, so only
 * User itself is accepted, and setDataSource must run before any query because it creates the
 * template.
 */
package com.garnofen.framework.base.cnc.security.acl.synPrivilege.impl;

import com.garnofen.framework.base.cnc.security.acl.privilege.common.User;
import com.garnofen.framework.base.cnc.security.acl.synPrivilege.UserSynService;

import java.io.Serializable;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import javax.sql.DataSource;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;

/**
 * 同步用户的存取(SEC_USER)，实体为 acl.privilege.common.User，主键为用户 ID。
 */
public class UserSynServiceImpl implements UserSynService {

	/**
	 * The column order here fixes the parameter order of the INSERT: USER_ID first, then the ten
	 * user fields in the same order that values lists them.
	 */
	private static final String COLUMNS = "USER_ID, LOGIN_NAME, USER_NAME, USER_SEX, USER_BIRTH, USER_EMAIL,"
			+ " USER_TELEPHONE, ORG_ID, ORG_NAME, DEPT_ID, DEPT_NAME";

	private JdbcTemplate jdbcTemplate;

	public void setDataSource(DataSource dataSource) {
		this.jdbcTemplate = new JdbcTemplate(dataSource);
	}

	/**
	 * Every column, USER_BIRTH included, is read as a string and copied to the matching setter, so
	 * a SQL NULL becomes a null field.
	 */
	private static final RowMapper<User> USER = new RowMapper<User>() {
		public User mapRow(ResultSet rs, int rowNum) throws SQLException {
			User user = new User();
			user.setUserid(rs.getString("USER_ID"));
			user.setLoginName(rs.getString("LOGIN_NAME"));
			user.setUserName(rs.getString("USER_NAME"));
			user.setUserSex(rs.getString("USER_SEX"));
			user.setUserBirth(rs.getString("USER_BIRTH"));
			user.setUserEmail(rs.getString("USER_EMAIL"));
			user.setUserTelephone(rs.getString("USER_TELEPHONE"));
			user.setOrgId(rs.getString("ORG_ID"));
			user.setOrgName(rs.getString("ORG_NAME"));
			user.setDeptId(rs.getString("DEPT_ID"));
			user.setDeptName(rs.getString("DEPT_NAME"));
			return user;
		}
	};

	/**
	 * The class must match exactly, so a subclass of User or a null class fails with
	 * IllegalArgumentException.
	 */
	private static void checkEntity(Class c) {
		if (!User.class.equals(c)) {
			throw new IllegalArgumentException("不支持的同步实体：" + c);
		}
	}

	public List getObjects(Class c) {
		checkEntity(c);
		return jdbcTemplate.query("SELECT " + COLUMNS + " FROM SEC_USER ORDER BY USER_ID", USER);
	}

	public Object getObject(Class c, Serializable id) {
		checkEntity(c);
		List<User> users = jdbcTemplate.query("SELECT " + COLUMNS + " FROM SEC_USER WHERE USER_ID = ?", USER, id);
		// When no row matches, the method returns null instead of throwing; if several rows share
		// the ID, the first one returned is used.
		return users.isEmpty() ? null : users.get(0);
	}

	public void saveObject(Object o) {
		jdbcTemplate.update("INSERT INTO SEC_USER (" + COLUMNS + ") VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", values(o, true));
	}

	public void updateObject(Object o) {
		jdbcTemplate.update("UPDATE SEC_USER SET LOGIN_NAME = ?, USER_NAME = ?, USER_SEX = ?, USER_BIRTH = ?,"
				+ " USER_EMAIL = ?, USER_TELEPHONE = ?, ORG_ID = ?, ORG_NAME = ?, DEPT_ID = ?, DEPT_NAME = ?"
				+ " WHERE USER_ID = ?", values(o, false));
	}

	/**
	 * With idFirst true the ID goes to index 0 for the INSERT; with false it goes last for the
	 * UPDATE's WHERE clause. With ten fields the array has 11 slots, so an insert gets [id,
	 * loginName, ..., deptName] and an update gets [loginName, ..., deptName, id].
	 */
	private static Object[] values(Object o, boolean idFirst) {
		checkEntity(o.getClass());
		User u = (User) o;
		Object[] fields = { u.getLoginName(), u.getUserName(), u.getUserSex(), u.getUserBirth(), u.getUserEmail(),
				u.getUserTelephone(), u.getOrgId(), u.getOrgName(), u.getDeptId(), u.getDeptName() };
		Object[] values = new Object[fields.length + 1];
		System.arraycopy(fields, 0, values, idFirst ? 1 : 0, fields.length);
		values[idFirst ? 0 : fields.length] = u.getUserid();
		return values;
	}

	public void removeObject(Class c, Serializable id) {
		checkEntity(c);
		// The user's role and privilege rows are deleted first, so none are left pointing at an ID
		// that no longer exists in SEC_USER.
		jdbcTemplate.update("DELETE FROM SEC_USER_ROLE WHERE USER_ID = ?", id);
		jdbcTemplate.update("DELETE FROM SEC_USER_PRIVILEGE WHERE USER_ID = ?", id);
		jdbcTemplate.update("DELETE FROM SEC_USER WHERE USER_ID = ?", id);
	}

	/** 全部用户 ID */
	public List getUserNumList() {
		return jdbcTemplate.queryForList("SELECT USER_ID FROM SEC_USER ORDER BY USER_ID", String.class);
	}
}

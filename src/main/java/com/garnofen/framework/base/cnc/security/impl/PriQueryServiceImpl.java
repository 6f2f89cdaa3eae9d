/*
 * Answers teller permission questions from synchronised security tables. Transaction and menu
 * permissions are the union of role-based and direct privileges, looked up only for users that
 * exist in SEC_USER. Currency, cash, tail-box and authorisation ranges come from SEC_USER_LIMIT
 * rows of a given LIMIT_TYPE. Every query returns null when nothing is found, never an empty list,
 * except that a known user with no privileges gets an empty list. setDataSource must run first to
 * create jdbcTemplate.
 */
package com.garnofen.framework.base.cnc.security.impl;

import com.garnofen.framework.base.cnc.security.PriQueryService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 柜员权限查询(PriCheckControl 使用)：交易与菜单权限取自同步下来的用户角色、角色权限和用户临时权限，
 * 币种与钞值、尾箱、授权金额范围取自 SEC_USER_LIMIT。不认识的柜员返回 null。
 */
public class PriQueryServiceImpl implements PriQueryService {

	/**
	 * Both SELECTs need the user id, so every use binds it twice; UNION also drops privileges that
	 * a user holds both through a role and directly.
	 */
	private static final String USER_PRIVILEGES = "SELECT RP.PRIVILEGE_ID FROM SEC_USER_ROLE UR"
			+ " JOIN SEC_ROLE_PRIVILEGE RP ON RP.ROLE_ID = UR.ROLE_ID WHERE UR.USER_ID = ?"
			+ " UNION SELECT PRIVILEGE_ID FROM SEC_USER_PRIVILEGE WHERE USER_ID = ?";

	private JdbcTemplate jdbcTemplate;

	public void setDataSource(DataSource dataSource) {
		this.jdbcTemplate = new JdbcTemplate(dataSource);
	}

	/** 柜员可提交的交易码 */
	public List<String> queryService(String userId) {
		return privilegeColumn("SERVICE_CODE", userId);
	}

	/** 柜员可用的菜单(权限名) */
	public List<String> queryMenu(String userId) {
		return privilegeColumn("PRIVILEGE_NAME", userId);
	}

	/** 尾箱范围：[下限, 上限] */
	public List<String> queryTail(String userId) {
		return range("TAIL", userId);
	}

	/** 柜员可办理的币种 */
	public List<String> queryCurrency(String userId) {
		List<String> currencies = jdbcTemplate.queryForList(
				"SELECT LOW_VALUE FROM SEC_USER_LIMIT WHERE USER_ID = ? AND LIMIT_TYPE = 'CURRENCY'", String.class, userId);
		// An empty result is turned into null so callers can tell that no currency is configured.
		return currencies.isEmpty() ? null : currencies;
	}

	/** 钞值范围：[下限, 上限] */
	public List queryCashRange(String userId) {
		return range("CASH", userId);
	}

	/** 授权金额范围：[下限, 上限] */
	public List queryAuthCheckRange(String userId) {
		return range("AUTH", userId);
	}

	/** 同步时取得的用户权限 XML */
	public String querypriObjXML(String userId) {
		List<String> xml = jdbcTemplate.queryForList("SELECT PRI_XML FROM SEC_USER WHERE USER_ID = ?", String.class, userId);
		return xml.isEmpty() ? null : xml.get(0);
	}

	private List<String> privilegeColumn(String column, String userId) {
		// Unknown users get null here, while a known user with no privileges gets an empty list
		// from the next query.
		if (0 == jdbcTemplate.queryForObject("SELECT COUNT(*) FROM SEC_USER WHERE USER_ID = ?", Integer.class, userId)) {
			return null;
		}
		// The column name is joined into the SQL text, and in this class it is only called with
		// SERVICE_CODE or PRIVILEGE_NAME. ORDER BY 1 sorts by that column, and the IN subquery
		// returns each privilege once.
		return jdbcTemplate.queryForList("SELECT " + column + " FROM SEC_PRIVILEGE WHERE PRIVILEGE_ID IN ("
				+ USER_PRIVILEGES + ") AND " + column + " IS NOT NULL ORDER BY 1", String.class, userId, userId);
	}

	private List<String> range(String type, String userId) {
		List<Map<String, Object>> rows = jdbcTemplate.queryForList(
				"SELECT LOW_VALUE, HIGH_VALUE FROM SEC_USER_LIMIT WHERE USER_ID = ? AND LIMIT_TYPE = ?", userId, type);
		if (rows.isEmpty()) {
			return null;
		}
		List<String> range = new ArrayList<String>();
		range.add((String) rows.get(0).get("LOW_VALUE"));
		range.add((String) rows.get(0).get("HIGH_VALUE"));
		return range;
	}
}

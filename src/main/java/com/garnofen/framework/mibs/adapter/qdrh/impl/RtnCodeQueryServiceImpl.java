/*
 * Looks up one return code's row in RTN_CODE by message domain and code, mapping the columns onto
 * RtnCodeObj properties by name.
 */
package com.garnofen.framework.mibs.adapter.qdrh.impl;

import com.garnofen.framework.mibs.adapter.qdrh.RtnCodeObj;
import com.garnofen.framework.mibs.adapter.qdrh.RtnCodeQueryService;

import java.util.List;

import javax.sql.DataSource;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 返回码表 RTN_CODE：按报文域与返回码查描述与成功标志（S 成功，E 失败）。
 */
public class RtnCodeQueryServiceImpl implements RtnCodeQueryService {

	private JdbcTemplate jdbcTemplate;

	public void setDataSource(DataSource dataSource) {
		this.jdbcTemplate = new JdbcTemplate(dataSource);
	}

	/**
	 * 未登记的返回码为 null。
	 */
	public RtnCodeObj getRtnCodeDesc(String strDomain, String strRtnCode) {
		List<RtnCodeObj> found = jdbcTemplate.query("SELECT STR_DOMAIN, STR_RTN_CODE, STR_RTN_CODE_DESC, STR_SUCC_FLAG"
				+ " FROM RTN_CODE WHERE STR_DOMAIN = ? AND STR_RTN_CODE = ?",
				new BeanPropertyRowMapper<RtnCodeObj>(RtnCodeObj.class), strDomain, strRtnCode);
		// Rows beyond the first for the same domain and code are ignored, and no row gives null,
		// so callers must check before reading the description.
		return found.isEmpty() ? null : found.get(0);
	}
}

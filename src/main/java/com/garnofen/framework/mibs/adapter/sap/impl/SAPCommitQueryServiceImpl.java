/*
 * Reads SAP settings over JDBC: a commit flag per flow number from SAP_COMMIT, and connection
 * properties from SAP_CONN_CFG grouped by destination.
 */
package com.garnofen.framework.mibs.adapter.sap.impl;

import com.garnofen.framework.mibs.adapter.sap.SAPCommitQueryService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.sql.DataSource;

import org.springframework.jdbc.core.JdbcTemplate;

/**
 * SAP 连接信息(SAP_CONN_CFG 表，每行一个 JCo 属性)与 SAP 提交标识(SAP_COMMIT 表)。
 */
public class SAPCommitQueryServiceImpl implements SAPCommitQueryService {

	private JdbcTemplate jdbcTemplate;

	public void setDataSource(DataSource dataSource) {
		this.jdbcTemplate = new JdbcTemplate(dataSource);
	}

	/** 按流水号取提交标识，无记录时为 0(未提交) */
	public int getSAPCommitFlag(String flowno) {
		List<Integer> flags = jdbcTemplate.queryForList("SELECT COMMIT_FLAG FROM SAP_COMMIT WHERE FLOW_NO = ?",
				Integer.class, flowno);
		// Only the first flag is read when a flow number has several rows.
		return flags.isEmpty() ? 0 : flags.get(0).intValue();
	}

	/** 连接名(大写) → 该连接的 JCo 属性 */
	public Map<String, Properties> getSAPConnCfgList() {
		Map<String, Properties> cfg = new HashMap<String, Properties>();
		for (Map<String, Object> row : jdbcTemplate.queryForList(
				"SELECT DEST_NAME, PROPERTY_NAME, PROPERTY_VALUE FROM SAP_CONN_CFG ORDER BY DEST_NAME")) {
			// Upper-casing merges rows whose destination names differ only in case into one
			// Properties, so later rows of either spelling add to the same set.
			String name = ((String) row.get("DEST_NAME")).toUpperCase();
			Properties properties = cfg.get(name);
			if (properties == null) {
				properties = new Properties();
				cfg.put(name, properties);
			}
			// A property name repeated for one destination keeps the value of the last row read.
			properties.setProperty((String) row.get("PROPERTY_NAME"), (String) row.get("PROPERTY_VALUE"));
		}
		return cfg;
	}
}

/*
 * Loads configuration from two tables through a JdbcTemplate that setDataSource builds, so that
 * setter must run first. Property rows are gathered into a Properties object and written to an
 * in-memory stream that a caller can load like a properties file. Router rows with STATUS 1 become
 * Router beans in a map keyed by route number.
 */
package com.garnofen.framework.base.todiscard.framework.spring.extend.impl;

import com.garnofen.framework.base.proxy.local.impl.Router;
import com.garnofen.framework.base.todiscard.framework.spring.extend.DBPropertyService;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.sql.DataSource;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;

/**
 * 数据库中的配置：SYS_PROPERTY 的键值对（DBPropertyPlaceholderConfigurer 先读它），SYS_ROUTER 的适配器路由
 * （与 routeCfg.properties 同义：路由号、适配器、连接配置文件，及主机地址、端口、超时）。
 */
public class DBPropertyServiceImpl implements DBPropertyService {

	private JdbcTemplate jdbcTemplate;

	public void setDataSource(DataSource dataSource) {
		this.jdbcTemplate = new JdbcTemplate(dataSource);
	}

	/**
	 * 全部配置项，属性文件格式（ISO-8859-1，非 ASCII 字符转义）；表为空时为 null。
	 */
	public InputStream getDBPropertyInputStream() {
		Properties props = new Properties();
		// queryForList gives one column-keyed map per row; a null PROP_KEY would make setProperty
		// throw, because Properties rejects null keys.
		for (Map<String, Object> row : jdbcTemplate.queryForList("SELECT PROP_KEY, PROP_VALUE FROM SYS_PROPERTY")) {
			Object value = row.get("PROP_VALUE");
			// A null value is stored as an empty string because Properties does not accept null
			// values.
			props.setProperty((String) row.get("PROP_KEY"), value == null ? "" : value.toString());
		}
		// An empty table yields null rather than an empty stream, so a caller can tell that no
		// properties were found.
		if (props.isEmpty()) {
			return null;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			// store escapes non-ASCII characters and writes a timestamp comment line first; the
			// IOException cannot come from a byte array stream but must still be caught.
			props.store(out, null);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return new ByteArrayInputStream(out.toByteArray());
	}

	/**
	 * 有效（STATUS 为 1）的路由，按路由号。
	 */
	public HashMap<String, Router> getDBRouterProperty() {
		List<Router> routers = jdbcTemplate.query("SELECT ROUTE_NUM, ADAPTER, CONN_CFG_FILE, HOST_IP, HOST_PORT, TIME_OUT, STATUS"
				+ " FROM SYS_ROUTER WHERE STATUS = ?", new RowMapper<Router>() {
			public Router mapRow(ResultSet rs, int rowNum) throws SQLException {
				Router router = new Router();
				router.setRouteNum(rs.getString("ROUTE_NUM"));
				router.setAdapter(rs.getString("ADAPTER"));
				router.setConncfgFile(rs.getString("CONN_CFG_FILE"));
				router.setHostIP(rs.getString("HOST_IP"));
				router.setHostPort(rs.getString("HOST_PORT"));
				router.setTimeOut(rs.getString("TIME_OUT"));
				router.setStatus(rs.getString("STATUS"));
				return router;
			}
		}, "1");
		// A later row with the same route number overwrites an earlier one, and with no ORDER BY
		// which one wins is not fixed; port and time-out stay strings.
		HashMap<String, Router> map = new HashMap<String, Router>();
		for (Router router : routers) {
			map.put(router.getRouteNum(), router);
		}
		return map;
	}
}

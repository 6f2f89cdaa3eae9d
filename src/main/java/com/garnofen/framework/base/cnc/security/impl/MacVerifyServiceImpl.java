/*
 * Decides whether a service code needs a MAC check by looking it up in the MAC_SERVICE table
 * through a JdbcTemplate built from the injected DataSource. The lookups return the matched code
 * itself, or null when there is no row, using the first row if there are several. getServiceMap
 * lists every row. setDataSource must be called before any query, or jdbcTemplate is null.
 */
package com.garnofen.framework.base.cnc.security.impl;

import com.garnofen.framework.base.cnc.security.MacVerifyService;

import java.util.List;

import javax.sql.DataSource;

import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 需要 MAC 校验的服务码(MAC_SERVICE 表)：服务码需要校验时返回该服务码，否则返回 null。
 * CHANNEL 为空的记录对所有渠道有效。
 */
public class MacVerifyServiceImpl implements MacVerifyService {

    private JdbcTemplate jdbcTemplate;

    public void setDataSource(DataSource dataSource) {
        this.jdbcTemplate = new JdbcTemplate(dataSource);
    }

    /** 按服务码与渠道查 */
    public String getServiceCode(String paramString1, String paramString2) {
        // If the channel argument is null, "CHANNEL = ?" is never true in SQL, so only rows with a
        // null CHANNEL match.
        return first(jdbcTemplate.queryForList("SELECT SERVICE_CODE FROM MAC_SERVICE WHERE SERVICE_CODE = ?"
                + " AND (CHANNEL IS NULL OR CHANNEL = ?)", String.class, paramString1, paramString2));
    }

    /** 按服务码查(不论渠道) */
    public String getServiceCode(String paramString) {
        return first(jdbcTemplate.queryForList(
                "SELECT SERVICE_CODE FROM MAC_SERVICE WHERE SERVICE_CODE = ?", String.class, paramString));
    }

    /** 全部记录，每行一个 Map(SERVICE_CODE, CHANNEL, SERVICE_NAME) */
    @SuppressWarnings("rawtypes")
    public List getServiceMap() {
        // Spring returns each row as a Map from column name to value; if the table is empty, the
        // list is empty, not null.
        return jdbcTemplate.queryForList("SELECT SERVICE_CODE, CHANNEL, SERVICE_NAME FROM MAC_SERVICE ORDER BY SERVICE_CODE");
    }

    private static String first(List<String> codes) {
        return codes.isEmpty() ? null : codes.get(0);
    }
}

package com.garnofen.framework.base.service.crash.impl;

import com.garnofen.framework.base.cnc.transfer.reqres.TransRecord;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.headerModel.Route;
import com.garnofen.framework.base.service.crash.ICrashService;

import java.util.List;

import javax.sql.DataSource;

import org.apache.log4j.Logger;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 后台可用性检查：DOMAIN_STATUS 表中 STATUS 为 '1' 的后台(DestinationID)视为宕机，
 * 返回其模块名；后台可用或请求不去后台时返回 ""。
 */
public class CrashServiceImpl implements ICrashService {

    private static final Logger logger = Logger.getLogger(CrashServiceImpl.class);
    private static final String CRASHED = "1";

    private JdbcTemplate jdbcTemplate;

    public void setDataSource(DataSource dataSource) {
        this.jdbcTemplate = new JdbcTemplate(dataSource);
    }

    public String checkDomainStatus(TransRecord transRecord) {
        Route route = transRecord.getRequest().getHeader().getRoute();
        if (route == null || route.getAdapterRoute() == null) {
            return "";
        }
        return checkDomainStatus(route.getAdapterRoute().getDestinationID());
    }

    public String checkDomainStatus(String convId) {
        if (convId == null || convId.trim().length() == 0) {
            return "";
        }
        List<String> modules = jdbcTemplate.queryForList(
                "SELECT COALESCE(MODULE_NAME, DOMAIN_ID) FROM DOMAIN_STATUS WHERE DOMAIN_ID = ? AND STATUS = ?",
                String.class, convId.trim(), CRASHED);
        if (modules.isEmpty()) {
            return "";
        }
        logger.warn("后台" + convId + "不可用，模块：" + modules.get(0));
        return modules.get(0);
    }
}

/*
 * Writes each seal-verification result as one row of CHECKSEAL_INFO. The front journal number and
 * sysres fields also go into their own columns, and every field is packed as name=value pairs into
 * SEAL_DATA. The insert runs on a JdbcTemplate that setDataSource must create before save is
 * called.
 */
package com.garnofen.framework.base.cnc.security.impl;

import com.garnofen.framework.base.cnc.security.SealLogService;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.Field;

import java.sql.Timestamp;
import java.util.Map;
import java.util.TreeMap;

import javax.sql.DataSource;

import org.apache.log4j.Logger;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 验印日志：CHECKSEAL_INFO 结构的字段记为 CHECKSEAL_INFO 表的一行，
 * 前台流水号与验印结果(sysres)单独成列，全部字段以 name=value 用 "|" 连接存入 SEAL_DATA。
 */
public class SealLogServiceImpl implements SealLogService {

    private static final Logger logger = Logger.getLogger(SealLogServiceImpl.class);

    private JdbcTemplate jdbcTemplate;

    public void setDataSource(DataSource dataSource) {
        this.jdbcTemplate = new JdbcTemplate(dataSource);
    }

    public void save(Map<String, Field> fieldMap) {
        StringBuilder data = new StringBuilder();
        // Copying into a TreeMap sorts the entries by name, so SEAL_DATA has a stable order; for
        // example, {sysres=0, acct=12} becomes "acct=12|sysres=0".
        for (Map.Entry<String, Field> e : new TreeMap<String, Field>(fieldMap).entrySet()) {
            if (data.length() > 0) {
                data.append('|');
            }
            // A null Field gives "name=", but a Field whose value is null appends the text "null",
            // because StringBuilder writes null that way.
            data.append(e.getKey()).append('=').append(e.getValue() == null ? "" : e.getValue().getFieldRealityValue());
        }
        // Missing frontJournalSequence or sysres fields are stored as null columns. CREATE_TIME
        // uses this JVM's clock, not the database's.
        jdbcTemplate.update("INSERT INTO CHECKSEAL_INFO (FRONT_JOURNAL_NO, SYSRES, SEAL_DATA, CREATE_TIME)"
                + " VALUES (?, ?, ?, ?)", value(fieldMap, "frontJournalSequence"), value(fieldMap, "sysres"),
                data.toString(), new Timestamp(System.currentTimeMillis()));
        // Logged only after the insert returns; if update throws, nothing is logged here.
        logger.info("验印日志已记录：" + value(fieldMap, "frontJournalSequence"));
    }

    private static String value(Map<String, Field> fieldMap, String name) {
        Field f = fieldMap.get(name);
        return f == null ? null : f.getFieldRealityValue();
    }
}

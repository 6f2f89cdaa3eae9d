package com.garnofen.framework.base.impl;

import com.garnofen.framework.base.LocalHandler;
import com.garnofen.framework.base.cnc.transfer.reqres.TransRecord;
import com.garnofen.framework.base.cnc.transfer.reqres.TransRecordHandle;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.Field;

import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.apache.log4j.Logger;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 本地服务：流水查询。按请求参数 ServiceJournalSequence 查前台流水表，
 * 流水各列(列名为字段名)放入响应参数；查不到时 ResponseFlag 为 "1"。
 */
public class LocalHandlerImpl implements LocalHandler {

    private static final Logger logger = Logger.getLogger(LocalHandlerImpl.class);
    public static final String KEY_FIELD = "ServiceJournalSequence";

    private JdbcTemplate jdbcTemplate;

    public void setDataSource(DataSource dataSource) {
        this.jdbcTemplate = new JdbcTemplate(dataSource);
    }

    public void execute(TransRecord transRecord) {
        TransRecordHandle handle = new TransRecordHandle(transRecord);
        Field key = handle.getRequestResultParameterField(KEY_FIELD);
        String journalNo = key == null ? null : key.getFieldRealityValue();
        List<Map<String, Object>> rows = jdbcTemplate.queryForList(
                "SELECT * FROM SCENARIO_JOURNAL WHERE SERVICE_JOURNAL_NO = ?", journalNo);
        if (rows.isEmpty()) {
            logger.info("流水不存在：" + journalNo);
            transRecord.getResponse().getResponseStatus().setResponseFlag("1");
            transRecord.getResponse().getResponseStatus().setReturnMessage("流水不存在：" + journalNo);
            return;
        }
        for (Map.Entry<String, Object> column : rows.get(0).entrySet()) {
            Field field = new Field();
            field.setFieldName(column.getKey());
            field.setFieldRealityValue(column.getValue() == null ? "" : column.getValue().toString());
            handle.addResponseParameterField(field);
        }
        transRecord.getResponse().getResponseStatus().setResponseFlag("0");
    }
}

package com.garnofen.framework.base.service.ipretreatment.impl;

import com.garnofen.framework.base.cnc.transfer.reqres.TransRecord;
import com.garnofen.framework.base.cnc.transfer.reqres.TransRecordHandle;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.Header;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.Field;
import com.garnofen.framework.base.service.ipretreatment.IPretreatment;

import java.sql.Timestamp;
import java.util.List;

import javax.sql.DataSource;

import org.apache.log4j.Logger;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.util.SerializationUtils;

/**
 * 预处理区(PRETREATMENT 表)：SPC000 存入请求，SPC001 取回已存请求的内容，SPC002 删除。
 * 记录以请求的服务流水号为预处理编号，存入时在响应参数 PretreatmentID 中返回；
 * 取回与删除时由请求参数 PretreatmentID 指定。
 */
public class PretreatmentImpl implements IPretreatment<TransRecord> {

    private static final Logger logger = Logger.getLogger(PretreatmentImpl.class);
    public static final String ID_FIELD = "PretreatmentID";

    private JdbcTemplate jdbcTemplate;

    public void setDataSource(DataSource dataSource) {
        this.jdbcTemplate = new JdbcTemplate(dataSource);
    }

    public Object call(Object request) {
        TransRecord tr = (TransRecord) request;
        String senarioCode = tr.getRequest().getHeader().getSenarioCode();
        if ("SPC000".equalsIgnoreCase(senarioCode)) {
            return pretreatmentRequest(tr);
        }
        if ("SPC002".equalsIgnoreCase(senarioCode)) {
            return pretreatmentDelete(tr);
        }
        String id = idOf(tr);
        TransRecord saved = id == null ? null : pretreatmentResult(id);
        if (saved == null) {
            answer(tr, false, "预处理记录不存在：" + id);
        } else {
            tr.getResponse().setContent(saved.getRequest().getContent());
            answer(tr, true, null);
        }
        return tr;
    }

    /** 按后台系统与预处理编号取回存入的记录，没有时为 null */
    public TransRecord pretreatmentResult(String txsystem, String responsestring) {
        return first(jdbcTemplate.queryForList(
                "SELECT RECORD FROM PRETREATMENT WHERE PRETREATMENT_ID = ? AND TX_SYSTEM = ?",
                byte[].class, responsestring, txsystem));
    }

    /** 按预处理编号取回存入的记录，没有时为 null */
    public TransRecord pretreatmentResult(String responsestring) {
        return first(jdbcTemplate.queryForList(
                "SELECT RECORD FROM PRETREATMENT WHERE PRETREATMENT_ID = ?", byte[].class, responsestring));
    }

    public TransRecord pretreatmentRequest(TransRecord record) {
        Header header = record.getRequest().getHeader();
        String id = header.getServiceJournalSequence();
        String txSystem = header.getRoute() == null || header.getRoute().getAdapterRoute() == null
                ? null : header.getRoute().getAdapterRoute().getDestinationID();
        jdbcTemplate.update("INSERT INTO PRETREATMENT (PRETREATMENT_ID, TX_SYSTEM, SERVICE_CODE, RECORD, CREATE_TIME)"
                + " VALUES (?, ?, ?, ?, ?)", id, txSystem, header.getServiceCode(),
                SerializationUtils.serialize(record), new Timestamp(System.currentTimeMillis()));
        logger.info("请求存入预处理区：" + id);
        Field field = new Field();
        field.setFieldName(ID_FIELD);
        field.setFieldRealityValue(id);
        new TransRecordHandle(record).addResponseParameterField(field);
        answer(record, true, null);
        return record;
    }

    public TransRecord pretreatmentDelete(TransRecord record) {
        String id = idOf(record);
        int n = jdbcTemplate.update("DELETE FROM PRETREATMENT WHERE PRETREATMENT_ID = ?", id);
        logger.info("删除预处理记录" + id + "：" + n);
        answer(record, n > 0, n > 0 ? null : "预处理记录不存在：" + id);
        return record;
    }

    private static String idOf(TransRecord tr) {
        Field field = new TransRecordHandle(tr).getRequestResultParameterField(ID_FIELD);
        return field == null ? null : field.getFieldRealityValue();
    }

    private static TransRecord first(List<byte[]> records) {
        return records.isEmpty() ? null : (TransRecord) SerializationUtils.deserialize(records.get(0));
    }

    private static void answer(TransRecord tr, boolean ok, String message) {
        tr.getResponse().getResponseStatus().setResponseFlag(ok ? "0" : "1");
        tr.getResponse().getResponseStatus().setReturnMessage(message);
    }
}

package com.garnofen.framework.base.service.charge.impl;

import com.garnofen.framework.base.cnc.transfer.reqres.TransRecord;
import com.garnofen.framework.base.cnc.transfer.reqres.TransRecordHandle;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.Field;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.ResultStructure;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.ResultTable;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.Row;
import com.garnofen.framework.base.service.charge.FeeInterface;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.apache.log4j.Logger;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 保存请求中的收费数据：结构 "Fee" 的字段(行号 0)与表 "FeeTB" 的各行(行号 1..n)写入 FEE_INFO。
 */
public class FeeInterfaceImpl implements FeeInterface {

    private static final Logger logger = Logger.getLogger(FeeInterfaceImpl.class);

    private JdbcTemplate jdbcTemplate;

    public void setDataSource(DataSource dataSource) {
        this.jdbcTemplate = new JdbcTemplate(dataSource);
    }

    @SuppressWarnings("unchecked")
    public void insertFeeInfo(Object obj) {
        TransRecord tr = (TransRecord) obj;
        TransRecordHandle handle = new TransRecordHandle(tr);
        String journalNo = tr.getRequest().getHeader().getServiceJournalSequence();
        String serviceCode = tr.getRequest().getHeader().getServiceCode();
        Timestamp now = new Timestamp(System.currentTimeMillis());
        List<Object[]> rows = new ArrayList<Object[]>();
        ResultStructure fee = handle.getRequestStructures("Fee");
        if (fee != null) {
            addFields(rows, journalNo, serviceCode, "Fee", 0, fee.getFields().getFieldsMap(), now);
        }
        ResultTable feeTable = handle.getRequestResultTable("FeeTB");
        if (feeTable != null && feeTable.getRows().getRow() != null) {
            Row[] tableRows = feeTable.getRows().getRow();
            for (int i = 0; i < tableRows.length; i++) {
                addFields(rows, journalNo, serviceCode, "FeeTB", i + 1, tableRows[i].getFieldsMap(), now);
            }
        }
        jdbcTemplate.batchUpdate("INSERT INTO FEE_INFO (SERVICE_JOURNAL_NO, SERVICE_CODE, RESULT_NAME, ROW_NO,"
                + " FIELD_NAME, FIELD_VALUE, CREATE_TIME) VALUES (?, ?, ?, ?, ?, ?, ?)", rows);
        logger.info("保存收费数据：" + journalNo + "，" + rows.size() + "个字段");
    }

    private static void addFields(List<Object[]> rows, String journalNo, String serviceCode, String name, int rowNo,
            Map<String, Field> fields, Timestamp now) {
        for (Field f : fields.values()) {
            rows.add(new Object[] {journalNo, serviceCode, name, rowNo, f.getFieldName(), f.getFieldRealityValue(), now});
        }
    }
}

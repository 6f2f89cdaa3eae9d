package com.garnofen.framework.base.service.print.impl;

import com.garnofen.framework.base.cnc.transfer.reqres.TransRecord;
import com.garnofen.framework.base.cnc.transfer.reqres.TransRecordHandle;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.Field;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.ResultStructure;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.ResultTable;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.Row;
import com.garnofen.framework.base.service.print.PrintInterface;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.apache.log4j.Logger;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 保存打印数据：请求头 PrintMessage 列出(逗号分隔)要打印的结构或表名，先在响应、再在请求中找，
 * 结构字段(行号 0)与表的各行(行号 1..n)写入 PRINT_INFO。
 */
public class PrintInterfaceImpl implements PrintInterface {

    private static final Logger logger = Logger.getLogger(PrintInterfaceImpl.class);

    private JdbcTemplate jdbcTemplate;

    public void setDataSource(DataSource dataSource) {
        this.jdbcTemplate = new JdbcTemplate(dataSource);
    }

    @SuppressWarnings("unchecked")
    public TransRecord printOperTr(TransRecord tr) {
        TransRecordHandle handle = new TransRecordHandle(tr);
        String journalNo = tr.getRequest().getHeader().getServiceJournalSequence();
        String serviceCode = tr.getRequest().getHeader().getServiceCode();
        Timestamp now = new Timestamp(System.currentTimeMillis());
        List<Object[]> rows = new ArrayList<Object[]>();
        // Each comma-separated name is trimmed, so "A, B" looks up "A" and "B". One name can add
        // both structure fields and table rows.
        for (String name : tr.getRequest().getHeader().getPrintMessage().split(",")) {
            name = name.trim();
            // The response takes precedence over the request. A request structure of the same name
            // is used only when the response has none.
            ResultStructure rs = handle.getResponseStructures(name);
            if (rs == null) {
                rs = handle.getRequestStructures(name);
            }
            if (rs != null) {
                // Structure fields are written with row number 0, and table rows with 1..n, so the
                // two kinds stay apart under one RESULT_NAME.
                addFields(rows, journalNo, serviceCode, name, 0, rs.getFields().getFieldsMap(), now);
            }
            ResultTable table = handle.getResponseResultTable(name);
            if (table == null) {
                table = handle.getRequestResultTable(name);
            }
            // A table whose row array is null adds nothing but still counts as found, so no
            // warning is logged for it.
            if (table != null && table.getRows().getRow() != null) {
                Row[] tableRows = table.getRows().getRow();
                for (int i = 0; i < tableRows.length; i++) {
                    addFields(rows, journalNo, serviceCode, name, i + 1, tableRows[i].getFieldsMap(), now);
                }
            }
            if (rs == null && table == null) {
                logger.warn("没有打印数据：" + name);
            }
        }
        // All names go in one batch, and every row has the same CREATE_TIME. When nothing was
        // found, the batch is empty and no row is written.
        jdbcTemplate.batchUpdate("INSERT INTO PRINT_INFO (SERVICE_JOURNAL_NO, SERVICE_CODE, RESULT_NAME, ROW_NO,"
                + " FIELD_NAME, FIELD_VALUE, CREATE_TIME) VALUES (?, ?, ?, ?, ?, ?, ?)", rows);
        logger.info("保存打印数据：" + journalNo + "，" + rows.size() + "个字段");
        return tr;
    }

    private static void addFields(List<Object[]> rows, String journalNo, String serviceCode, String name, int rowNo,
            Map<String, Field> fields, Timestamp now) {
        // This adds one row per field, in the map's iteration order.
        for (Field f : fields.values()) {
            rows.add(new Object[] {journalNo, serviceCode, name, rowNo, f.getFieldName(), f.getFieldRealityValue(), now});
        }
    }
}

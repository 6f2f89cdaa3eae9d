/*
 * Builds a per-call journal text for one adapter service call from a TransRecord and hands it to a
 * file writer on a thread pool. setRequestByTransRecord is the main path: it writes the request
 * section into logBuffer, moves that section aside with endRequest, writes the response section,
 * then endResponse/writeLog append both sections to the thread-local
 * Constants.CURRENT_THREAD_VARIABLE. writeLogToFile later reads that text and the XBankLoggerBean
 * thread-local on the same thread, submits a LogTask, and clears both thread-locals. Exception
 * text goes through a separate buffer to a remote business log service via
 * writeSystemErrorMessage.
 */
package com.garnofen.framework.base.service.log;

import com.garnofen.framework.base.Constants;
import com.garnofen.framework.base.cnc.transfer.reqres.TransRecord;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.Content;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.ResponseStatus;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.Field;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.ResultStructure;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.ResultTable;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.Row;
import com.garnofen.framework.base.todiscard.adapter.log.client.AdapterLogCommonEntity;
import com.garnofen.framework.base.todiscard.adapter.log.client.IBusinessLogService;
import com.garnofen.framework.base.util.appenv.AppEnvFactory;
import com.garnofen.framework.base.util.spring.Application;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.apache.log4j.Logger;
import org.springframework.core.task.TaskExecutor;

public class XBankAdapterLogger implements XBankLoggerRooter {

    /**
     * Log4j logger for this class's own diagnostics; it is separate from the journal text
     * collected in logBuffer.
     */
    private Logger logger = Logger.getLogger("XBankAdapterLogger");

    /**
     * Holds the section currently being written; endRequest replaces it with a fresh buffer, so
     * after a request it only contains response lines.
     */
    private StringBuffer logBuffer = new StringBuffer(1024);

    /**
     * Taken from the request header in setRequestByTransRecord and used in every BEGIN/END marker;
     * until it is set the markers print "null".
     */
    private volatile String journalNo = null;

    private volatile String operatorId = null;

    public void setJournalNo(String journalNo)
    {
        this.journalNo = journalNo;
    }

    public void setServiceType(String serviceType)
    {
        this.serviceType = serviceType;
    }

    /**
     * Set to "ES" or "AS" by setRequestByTransRecord, depending on whether className is
     * "ServiceCaller".
     */
    private volatile String serviceType = "";

    /**
     * Looked up once in the constructor and stays null when no Spring application instance exists;
     * both asynchronous write paths depend on it.
     */
    private TaskExecutor taskExecutor = null;

    /**
     * Compared against "ServiceCaller" to choose the ES layout, and sent as the class name with
     * system error messages when journalNo is null.
     */
    private String className = null; // logger的主调类名

    private volatile String filePath = null;

    public String getOperatorId()
    {
        return operatorId;
    }

    public void setOperatorId(String operatorId)
    {
        this.operatorId = operatorId;
    }

    public String getFilePath()
    {
        return filePath;
    }

    public void setFilePath(String filePath)
    {
        this.filePath = filePath;
    }

    /**
     * Threshold for isLevelDisabled: a message is kept only when its level constant is at least
     * this value.
     */
    private int level;

    /**
     * 日志级别
     */
    private int infoLevel = 10;
    private int debugLevel = 20;
    private int warnLevel = 30;
    private int errorLevel = 40;

    /**
     * 参数个数
     */
    private int parameterCount = 0;

    /**
     * 结构个数
     */
    private int structureCount = 0;

    /**
     * 表格个数
     */
    private int tableCount = 0;

    /**
     * 请求阶段的日志
     */
    private volatile String previousLog = null;

    /**
     * 暂存线程的日志
     */
    private volatile String pendingLog = null;

    /**
     * 异常日志
     */
    private StringBuffer exceptionBuffer = new StringBuffer();

    /**
     * tr输出的几个时间
     */
    private Date dates[] = new Date[4];

    /**
     * Private, so instances come only from getXBankAdapterLogger; each call builds a new logger
     * with its own buffers and counters.
     */
    private XBankAdapterLogger(int logLevel, String logClassName, String logPath) {
        logger.info("初始化机构日志开始" + "level:" + logLevel + ",className:" + logClassName
                + ",filePath:" + logPath);
        this.level = logLevel;
        this.className = logClassName;
        this.filePath = logPath;
        // Without an application context the executor stays null, so writeSystemErrorMessage skips
        // sending and writeLogToFile's submit fails inside its catch.
        if (null == Application.getInstance()) {
            return;
        }
        try {
            if (null == taskExecutor) {
                taskExecutor = (TaskExecutor) Application.getInstance()
                        .getBean("taskExecutor");
            }
        } catch (NullPointerException e) {
            logger.warn("application 容器为空,不能获得线程池");
        }
    }

    /**
     * Opens the service section with a marker that carries journalNo and serviceType, so both must
     * be set before this call.
     */
    public void startRequest() {
        logBuffer.append("\n== " + journalNo + " Service BEGIN " + serviceType
                + " ==\n");
    }

    /**
     * Closes the service section and then writeLog moves both sections into the thread-local;
     * nothing is written to disk here.
     */
    public void endResponse() {
        logBuffer.append("== " + journalNo + " Service END " + serviceType
                + " ==\n");
        logger.info("书写机构日志writeLogToFile线程为"
                + Thread.currentThread().getName());
        writeLog();
    }

    /**
     * 记录异常的日志
     */
    public void startException() {
        // Exception markers go to exceptionBuffer, not logBuffer, so exception text never mixes
        // into the service journal.
        exceptionBuffer.append("\n== " + journalNo + " Exception BEGIN ==\n");
    }

    public void endException() {
        exceptionBuffer.append("== " + journalNo + " Exception END ==\n\n");
    }

    /**
     * CPC日志专用
     */
    public void startCPC() {
        logBuffer.append("\n== " + journalNo + " CPC BEGIN ==\n");
    }

    /**
     * Unlike endResponse, appends the whole current buffer to the thread-local and immediately
     * calls writeLogToFile, which also clears the thread-locals.
     */
    public void endCPC() {
        logBuffer.append("== " + journalNo + " CPC END ==\n\n");
        String threadStr = (String) Constants.CURRENT_THREAD_VARIABLE.get();
        Constants.CURRENT_THREAD_VARIABLE.set(null == threadStr ? logBuffer.toString()
                : threadStr + logBuffer.toString());
        writeLogToFile();
    }

    /**
     * Joins the saved request section (previousLog) with the current response section and appends
     * the result to any text this thread already holds, so several calls on one thread accumulate
     * until writeLogToFile consumes it.
     */
    public void writeLog() {

        pendingLog = logBuffer.toString();
        String threadStr = (String) Constants.CURRENT_THREAD_VARIABLE.get();
        // previousLog is only filled by endRequest, so this order assumes endRequest ran earlier
        // for the same logger.
        String str = previousLog + pendingLog;
        String logStr = null == threadStr ? str : threadStr + str;
        Constants.CURRENT_THREAD_VARIABLE.set(logStr);
        logger.info("线程为" + Thread.currentThread().getName());
    }

    /**
     * debug, info, warn and error all append one line to logBuffer; they differ only in the level
     * checked and the "[WARN]"/"[ERROR]" prefix.
     */
    public void debug(String message) {
        if (isLevelDisabled(debugLevel)) {
            return;
        }
        logBuffer.append(message + "\n");
    }

    public void info(String message) {
        if (isLevelDisabled(infoLevel)) {
            return;
        }
        logBuffer.append(message + "\n");
    }

    public void warn(String message) {
        if (isLevelDisabled(warnLevel)) {
            return;
        }
        logBuffer.append("[WARN]" + message + "\n");
    }

    public void error(String message) {
        if (isLevelDisabled(errorLevel)) {
            return;
        }
        logBuffer.append("[ERROR]" + message + "\n");
    }

    /**
     * Returns only the current section; after endRequest the request lines live in previousLog and
     * are not included.
     */
    public String getStrLog() {
        return logBuffer.toString();
    }

    /**
     * Factory used instead of the private constructor; it caches nothing, so every call gets
     * independent state.
     */
    public static XBankAdapterLogger getXBankAdapterLogger(int logLevel,
            String logClassName, String logPath) {

        return new XBankAdapterLogger(logLevel, logClassName, logPath);
    }

    /**
     * Saves the request section into previousLog and starts a new buffer, so the response section
     * can be logged separately and joined again in writeLog.
     */
    public void endRequest() {
        previousLog = logBuffer.toString();
        logBuffer = new StringBuffer();
        logger.info("书写机构日志writeLogToFile线程为"
                + Thread.currentThread().getName());
    }

    /**
     * Writes the FuncCode and SenarioCode lines into the given buffer; the function code in the
     * JOURNAL_INFO structure's strtsnum field takes precedence over the header value.
     */
    public void setFuncSeniorCodeByTR(TransRecord tr, StringBuffer logBuffer) {
        logger.info("机构日志补充场景名称，交易功能名称 开始。。。");
        String structFuncCode = null;
        if (tr.getRequest().getContent().getStructures() == null) {
            // 没有structure
        } else
            if (tr.getRequest().getContent().getStructures()
                    .getResultStructure("JOURNAL_INFO") != null) {
                ResultStructure rs = tr.getRequest().getContent()
                        .getStructures().getResultStructure("JOURNAL_INFO");
                if (null != rs) {
                    Field fi = rs.getFields().getField("strtsnum");
                    if (null != fi) {
                        structFuncCode = fi.getFieldRealityValue();
                    }
                }
            }

        String senarioCode = tr.getRequest().getHeader().getSenarioCode();
        logger.info("从tr中获取场景编号：" + senarioCode);
        logger.info("从tr中获取功能编号：" + structFuncCode);
        String headerFuncCode = tr.getRequest().getHeader().getFuncCode();
        logger.info("从tr中获取功能编号FuncCode：" + headerFuncCode);
        // Order of preference: non-empty structure code, then non-empty header code, else the
        // literal "null".
        if (null != structFuncCode && !"".equals(structFuncCode)) {
            // 以结构中的功能编号为准
            logBuffer.append("FuncCode:" + structFuncCode).append("\n");
            if (!structFuncCode.equals(headerFuncCode)) {
                logger.info("从结构中获取的功能编号和header中配置不一致，用结构中的覆盖header中配置");
                // Side effect on the TransRecord: the header's function code is overwritten so
                // later readers see the same code that was logged.
                tr.getRequest().getHeader().setFuncCode(structFuncCode);
            }
        } else if (null != headerFuncCode && !"".equals(headerFuncCode)) {
            logBuffer.append("FuncCode:" + headerFuncCode).append("\n");
        } else {
            logBuffer.append("FuncCode:").append("null").append("\n");
        }
        // A null or whitespace-only scenario code is logged as "null", e.g. "  " becomes
        // "SenarioCode:null".
        logBuffer.append("SenarioCode:")
                .append(null == senarioCode ? "null" : ("".equals(senarioCode
                        .trim()) ? "null" : senarioCode)).append("\n");
        logger.info("机构日志补充场景名称，交易功能名称 结束。。。");
    }

    /**
     * 设置请求TR
     * 
     * @param tr
     *            TransRecord
     * @param asName
     *            String
     * @param escName
     *            String
     */
    public void setRequestByTransRecord(TransRecord tr, String asName,
            String escName) {
        logger.info("书写机构日志 线程为" + Thread.currentThread().getName());
        // journalNo must be set before startRequest because every marker line includes it.
        journalNo = tr.getRequest().getHeader().getServiceJournalSequence();
        // ServiceCaller calls use the current time for every timestamp; all other callers use the
        // times stored in dates, with indices 0 to 3 for request begin, request end, response
        // begin and response end.
        if ("ServiceCaller".equals(this.className)) {
            logger.info("输出机构日志，className" + this.className);
            serviceType = "ES";
            startRequest();
            // For AGENT and NTP targets the header's service name is logged as ESName; for any
            // other target the service code is used.
            if (!"AGENT".equals(escName) && !"NTP".equals(escName)) {
                debug("ESName:" + tr.getRequest().getHeader().getServiceCode());
            } else {
                debug("ESName:" + tr.getRequest().getHeader().getServiceName());
            }
            setFuncSeniorCodeByTR(tr, logBuffer);
            debug("[" + converDateStr(new Date()) + "]"
                    + "-- Request Begin --");
        } else {
            serviceType = "AS";
            startRequest();
            if ("AGENT".equals(escName)) {
                debug("ESName:" + tr.getRequest().getHeader().getServiceName());
                debug("ASName:" + tr.getRequest().getHeader().getServiceName());
            } else {
                debug("ESName:" + tr.getRequest().getHeader().getServiceCode());
                debug("ASName:" + asName);
            }

            debug("目的系统:" + escName);
            setFuncSeniorCodeByTR(tr, logBuffer);
            // converDateStr substitutes the current time when dates[0] was never filled, so a
            // missing time does not break the line.
            debug("[" + converDateStr(dates[0]) + "]"
                    + "-- Request Begin --");
            debug("渠道流水号:" + tr.getRequest().getHeader().getFrontJournalSequence());
        }
        Field[] fields = null;
        ResultStructure[] structures = null;
        ResultTable[] tables = null;
        Content content = tr.getRequest().getContent();
        String fieldsName = "BASE_INFO";
        if (content.getResultParameter() != null) {
            fields = content.getResultParameter().getFields().getField();
        }
        if (content.getStructures() != null) {
            structures = content.getStructures().getResultStructure();
        }
        if (content.getTables() != null) {
            tables = content.getTables().getResultTable();
        }
        // Writes the request parameters, structures and tables; each may be absent, and uniteSB
        // skips null or empty arrays.
        uniteSB(fieldsName, fields, structures, tables);
        // 关于参数结构个数
        debug("参数个数:" + parameterCount);
        debug("结构个数:" + structureCount);
        debug("表格个数:" + tableCount);
        // The counters are instance fields incremented by the append helpers, so they are reset
        // here to make the response counts start from zero.
        parameterCount = 0;
        structureCount = 0;
        tableCount = 0;
        if ("ServiceCaller".equals(this.className)) {
            debug("[" + converDateStr(new Date()) + "]"
                    + "-- Request End --");
            // Must come after the "Request End" line and before "Response Begin" so that each line
            // falls into its own section.
            endRequest();
            debug("[" + converDateStr(new Date()) + "]"
                    + "-- Response Begin --");
        } else {
            debug("[" + converDateStr(dates[1]) + "]"
                    + " -- Request End --");
            endRequest();
            debug("[" + converDateStr(dates[2]) + "]"
                    + " -- Response Begin --");
        }

        // 响应状态
        ResponseStatus responseStatus = tr.getResponse().getResponseStatus();
        // Maps the response flag to a letter: "0" becomes S, "1" becomes E, "2" or "3" become R;
        // any other value is logged unchanged and a missing status logs "null".
        String type = null == responseStatus ? null : responseStatus
                .getResponseFlag();
        if ("1".equals(type)) {
            type = "E";
        } else if ("0".equals(type)) {
            type = "S";
        } else if ("3".equals(type) || "2".equals(type)) {
            type = "R";
        }
        String code = null == responseStatus ? null : responseStatus.getReturnCode();
        String message = null == responseStatus ? null : responseStatus
                .getReturnMessage();
        info("-- Struct ReturnCode Begin --");
        info("type:" + type);
        info("code:" + code);
        info("message:" + message);
        info("-- Struct ReturnCode End --");
        Field[] fields1 = null;
        ResultStructure[] structures1 = null;
        ResultTable[] tables1 = null;

        Content content1 = tr.getResponse().getContent();
        String fieldsName1 = "BASE_INFO";
        // Success and error structures are appended at debug level, before the response content.
        if (tr.getResponse().getResponseStatus() != null) {
            appendResponseStatus(tr.getResponse().getResponseStatus());
        }
        if (content1.getResultParameter() != null) {
            fields1 = content1.getResultParameter().getFields().getField();
        }
        if (content1.getStructures() != null) {
            structures1 = content1.getStructures().getResultStructure();
        }
        if (content1.getTables() != null) {
            tables1 = content1.getTables().getResultTable();
        }
        uniteSB(fieldsName1, fields1, structures1, tables1);
        // 关于参数结构个数
        debug("参数个数:" + parameterCount);
        debug("结构个数:" + structureCount);
        debug("表格个数:" + tableCount);
        // 后台流水号
        debug("后台流水号:"
                + tr.getResponse().getHeader().getBackEndJournalSequence());
        // The bean carries journal number and operator id to writeLogToFile through a
        // thread-local, so that call must run on this same thread.
        XBankLoggerBean bean = new XBankLoggerBean();
        bean.setJournalId(journalNo);
        operatorId = tr.getRequest().getHeader().getSecurity().getOperater();
        bean.setOperatorId(operatorId);
        Constants.CURRENT_THREAD_VARIABLE_XBANKLOGGERBEAN.set(bean);
        if ("ServiceCaller".equals(this.className)) {
            debug("[" + converDateStr(new Date()) + "]"
                    + "-- Response End --");
        } else {
            debug("[" + converDateStr(dates[3]) + "]"
                    + " -- Response End --");
        }
        // Ends the response section and pushes request plus response text into the thread-local
        // for writeLogToFile.
        endResponse();

    }

    /**
     * 合并 StringBuffer
     * @param groupName String 组名
     * @param fields Field[] 参数数组
     * @param structures ResultStructure[] 结构数组
     * @param tables ResultTable[] 表格数组
     */
    public void uniteSB(String groupName, Field[] fields,
            ResultStructure[] structures, ResultTable[] tables) {
        // Each group is built in its own buffer so the three groups are emitted in a fixed order:
        // parameters, structures, tables.
        StringBuffer fieldsSB = new StringBuffer();
        StringBuffer structuresSB = new StringBuffer();
        StringBuffer tablesSB = new StringBuffer();
        // 当参数个数为零时，就不要再循环了
        if (null != fields && fields.length != 0) {
            appendParameterFields(fields, groupName, fieldsSB);
        }

        // 当结构个数为零时，就不要循环了
        if (null != structures && structures.length != 0) {
            appendStructures(structures, structuresSB);
        }

        // 当表格个数为零是，就不要再循环了
        if (null != tables && tables.length != 0) {
            appendTables(tables, tablesSB);
        }

        if (fieldsSB.length() != 0) {
            // Drops the last character, the trailing newline of the group, because info adds its
            // own newline.
            info(fieldsSB.toString().substring(0,
                    fieldsSB.toString().length() - 1));
        }
        if (structuresSB.length() != 0) {
            info(structuresSB.toString().substring(0,
                    structuresSB.toString().length() - 1));
        }
        if (tablesSB.length() != 0) {
            info(tablesSB.toString().substring(0,
                    tablesSB.toString().length() - 1));
        }
    }

    /**
     * 添加字段
     * @param fields Field[]
     * @param groupName String
     * @param fieldSB StringBuffer
     */
    private void appendParameterFields(Field[] fields, String groupName,
            StringBuffer fieldSB) {
        // A null group name produces "-- Parameter  Begin --" instead of printing "null".
        groupName = null == groupName ? "" : groupName;
        fieldSB.append("-- Parameter " + groupName + " Begin --\n");
        for (Field field : fields) { // 参数的循环
            if (null != field) {
                // Image fields are logged only as empty or not empty, never with their value, and
                // are counted even when empty.
                if ("faceImage".equals(field.getFieldName())
                        || "rearImage".equals(field.getFieldName())) {
                    if (null != field.getFieldRealityValue()
                            && 0 != field.getFieldRealityValue().length()) {
                        fieldSB.append(field.getFieldName() + ": not empty \n");
                    } else {
                        fieldSB.append(field.getFieldName() + ": IS empty \n");
                    }
                    parameterCount++;
                } else {
                    // Fields with an empty name or empty value are skipped and not counted; a null
                    // value passes this check and is printed as "null".
                    if (!"".equals(field.getFieldName()) && !"".equals(field.getFieldRealityValue())) {
                        fieldSB.append(field.getFieldName() + ":"
                                + field.getFieldRealityValue() + "\n");
                        parameterCount++;
                    }

                }
            }
        }

        groupName = null == groupName ? "" : groupName;
        fieldSB.append("-- Parameter " + groupName + " End -- \n");
    }

    /**
     * 添加结构
     * @param structures ResultStructure[]
     * @param structuresSB StringBuffer
     */
    private void appendStructures(ResultStructure[] structures,
            StringBuffer structuresSB) {
        for (ResultStructure resultStructure : structures) { // 结构的循环
            // Structures without a field container are skipped without a marker and are not
            // counted.
            if (null == resultStructure.getFields()) {
                continue;
            }
            Field[] structureFields = resultStructure.getFields().getField();

            if (null != structureFields && structureFields.length != 0) {
                // An empty result name is shown as STRUCT_INFO; a structure is counted only when
                // it has at least one field.
                structuresSB.append("-- Struct "
                        + ("".equals(resultStructure.getResultName()) ? "STRUCT_INFO" : resultStructure.getResultName())
                        + " Begin -- \n");
                for (Field field : structureFields) { // 结构里字段的循环
                    // A failure while reading one field is logged as a warning and the remaining
                    // fields are still written.
                    try {
                        if (null != field && !"".equals(field.getFieldName()) && !"".equals(field.getFieldRealityValue())) {
                            structuresSB.append(field.getFieldName() + ":"
                                    + field.getFieldRealityValue() + "\n");
                        }
                    } catch (Exception e) {
                        logger.warn("字段为空");
                    }
                }
                structuresSB.append("-- Struct "
                        + ("".equals(resultStructure.getResultName()) ? "STRUCT_INFO" : resultStructure.getResultName())
                        + " End -- \n");
                // 一次循环结束，结构个数+=1
                structureCount++;
            }
        }
    }

    /**
     * 添加表格
     * @param tables ResultTable[]
     * @param tablesSB StringBuffer
     */
    private void appendTables(ResultTable[] tables, StringBuffer tablesSB) {
        for (ResultTable resultTable : tables) { // 表格的循环
            StringBuffer tablesBodySB = new StringBuffer();
            // A table with no rows container or a rowsNumber of "0" is skipped without any
            // markers.
            if (resultTable.getRows() == null) {
                continue;
            } else {
                if ("0".equals(resultTable.getRowsNumber())) {
                    continue;
                }
            }
            Row[] rows = resultTable.getRows().getRow();

            int i = 0;
            logger.debug("rows的长度" + ((null == rows) ? "0" : rows.length));
            if (null != rows && rows.length != 0) {
                // The header line starts with padding so that the column names line up with the
                // row prefix "     第n行 | ".
                StringBuffer headSB = new StringBuffer("       | ");
                tablesSB.append("-- Table "
                        + ("".equals(resultTable.getResultName()) ? "TABLE_INFO" : resultTable.getResultName())
                        + " Begin --\n");

                // Column names come only from the first row; values in later rows are looked up by
                // these names, so fields missing from the first row are never printed.
                Row oneRow = rows[0];
                if (null != oneRow) {
                    Field[] body = oneRow.getField();
                    String[] bodys = new String[body.length];
                    for (int j = 0; j < body.length; j++) {
                        bodys[j] = body[j].getFieldName();
                        headSB.append(body[j].getFieldName()).append(" | ");
                    }

                    for (Row onerow : rows) {
                        Field[] os = onerow.getField();
                        if (null == os || os.length == 0) {
                            continue;
                        } else if (null == os[0] || null == os[0].getFieldName() || "".equals(os[0].getFieldName())) {
                            continue;
                        }
                        // Looks up each column by name, so field order inside a row does not
                        // matter.
                        Map<String, Field> map1 = onerow.getFieldsMap();
                        tablesBodySB.append("     第" + (i + 1) + "行 | ");
                        // Example: header columns A and B, row with A=1 and B empty, giving "
                        // 第1行 | 1 |  | ".
                        for (int j = 0; j < bodys.length; j++) {
                            if (null != map1.get(bodys[j])
                                    && null != map1.get(bodys[j])
                                            .getFieldRealityValue()
                                    && !"".equals(map1.get(bodys[j]).getFieldRealityValue())) {
                                tablesBodySB.append(map1.get(bodys[j])
                                        .getFieldRealityValue()
                                        + " | ");
                            } else {
                                tablesBodySB.append(" | ");
                            }
                        }
                        tablesBodySB.append("\n");
                        i++;
                    }
                    tablesSB.append(headSB + "\n").append(tablesBodySB);
                    tablesSB.append("-- Table " + resultTable.getResultName()
                            + " End --\n");
                    tableCount++;
                }
            }
        }
    }

    /**
     * 添加错误编码
     * @param responseStatus ResponseStatus
     */
    private void appendResponseStatus(ResponseStatus responseStatus) {
        // Success and error sections are each written only when present; every field is printed as
        // name:value with no filtering of empty values.
        StringBuffer responseStatusSB = new StringBuffer();
        ResultStructure resultStructure = null;
        Field[] structureFields = null;
        if (null != responseStatus.getSuccess()) {
            responseStatusSB.append("-- SUCCESS BEGIN --\n");
            ResultStructure[] resultStructures = responseStatus.getSuccess()
                    .getResultStructure();
            if (null != resultStructures && resultStructures.length != 0) {
                for (ResultStructure _resultStructure : resultStructures) {
                    resultStructure = _resultStructure;
                    structureFields = resultStructure.getFields()
                            .getField();
                    // 当个数为零的时候，就跳过本结构
                    if (null != structureFields
                            && structureFields.length != 0) {
                        for (Field structureField : structureFields) {
                            responseStatusSB.append(structureField
                                    .getFieldName()
                                    + ":"
                                    + structureField
                                            .getFieldRealityValue() + "\n");
                        }
                    }
                }
            }
            responseStatusSB.append("-- SUCCESS END --\n");
        }
        if (null != responseStatus.getErrors()) {
            responseStatusSB.append("-- ERROR BEGIN --\n");
            ResultStructure[] resultStructures = responseStatus.getErrors()
                    .getResultStructure();
            if (null != resultStructures && resultStructures.length != 0) {
                for (ResultStructure _resultStructure : resultStructures) {
                    resultStructure = _resultStructure;
                    structureFields = resultStructure.getFields()
                            .getField();
                    // 当个数为零的时候，就跳过本结构
                    if (null != structureFields
                            && structureFields.length != 0) {
                        for (Field structureField : structureFields) {
                            responseStatusSB.append(structureField
                                    .getFieldName()
                                    + ":"
                                    + structureField
                                            .getFieldRealityValue() + "\n");
                        }
                    }
                }
            }
            responseStatusSB.append("-- ERROR END --");
        }

        // Nothing is logged when both success and errors are null.
        if (responseStatusSB.length() != 0) {
            debug(responseStatusSB.toString());
        }
    }

    /**
     * Consumes this thread's journal text and bean: it checks the journal number and target path,
     * then hands the text to the executor so the file write happens off the calling thread.
     */
    public void writeLogToFile() {

        logger.info("书写机构日志writeLogToFile线程为"
                + Thread.currentThread().getName());

        try {
            XBankLoggerBean bean = (XBankLoggerBean) Constants.CURRENT_THREAD_VARIABLE_XBANKLOGGERBEAN
                    .get();
            if (null == bean) {
                logger.info("记录机构日志xBankLoggerBean为空，直接返回");
                return;
            }

            String logKey = bean.getJournalId();
            String operatorId = bean.getOperatorId();
            logger.info("记录机构日志获取journalId：" + logKey);
            // Only 23-character journal numbers are accepted because the directory marker is read
            // from fixed positions.
            if (null == logKey || 23 != logKey.length()) {
                logger.info("记录机构日志，获取流水号，流水有误，直接返回");
                return;
            }
            // Characters at indices 13 to 16 of the journal number, four characters, name the
            // subdirectory under the date directory.
            String className = logKey.substring(13, 17); // 日志文件目录标记
            String strLogMsg = (String) Constants.CURRENT_THREAD_VARIABLE.get();

            // Target layout is appLogDir/yyyyMMdd/marker/operatorId.log, so one file per operator
            // per day under each marker.
            String dateDirPath = AppEnvFactory.getAppEnv().getAppLogDir() + "/"
                    + getLocalDateStr();
            String dirPath = dateDirPath + "/" + className; // 日志写文件地址
            String fileName = operatorId + ".log";
            // Rejects any combination of marker and operator id whose canonical path leaves the
            // date directory, for example an operator id containing "../".
            if (!isInsideDir(dateDirPath, dirPath, fileName)) {
                logger.info("记录机构日志，日志文件路径有误，直接返回");
                return;
            }
            LogTask logTask = new LogTask();
            logTask.setStrLogMsg(strLogMsg);
            logTask.setDirPath(dirPath);
            logTask.setFileName(fileName);
            logger.info("书写机构日志writeLogToFile线程为"
                    + Thread.currentThread().getName());
            try {
                // Submission failures, including a null executor, are caught and printed so
                // logging never throws into the service call.
                taskExecutor.execute(new XBankLogExecutor(logTask));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } finally {
            // Runs on every exit, including the early returns, so stale text or a stale bean is
            // never carried into the next call on a pooled thread.
            Constants.CURRENT_THREAD_VARIABLE_XBANKLOGGERBEAN.set(null);
            Constants.CURRENT_THREAD_VARIABLE.set(null);
        }

    }

    /**
     * 写系统错误日志
     * @param exceptionInfo String 系统错误日志内容
     */
    public void writeSystemErrorMessage(String exceptionInfo) {
        // Wraps the text in exception markers and sends it asynchronously; exceptionBuffer is
        // never cleared, so later calls resend earlier messages as well.
        startException();
        exceptionBuffer.append(exceptionInfo);
        endException();
        if (null != taskExecutor) {
            // Without an executor the text stays in exceptionBuffer and nothing is sent.
            taskExecutor.execute(new SystemErrorLogTask());
        }
    }

    /**
     * 系统错误日志发送类
     */
    private class SystemErrorLogTask implements Runnable {
        /**
         * 线程主方法
         */
        public void run() {
            // Runs on the executor thread, so it reads journalNo and exceptionBuffer as they are
            // at run time, not as they were when the task was queued.
            sendSystemError();
        }

        /**
         * 发送系统错误日志
         */
        private void sendSystemError() {
            try {
                IBusinessLogService businessLogServiceClient = (IBusinessLogService) Application
                        .getInstance().getBean("businessLogServiceClient");
                AdapterLogCommonEntity adapterLogEntity = new AdapterLogCommonEntity();
                // Characters 13 to 16 of the journal number are used here the same way as the
                // directory marker in writeLogToFile; a logger without a journal number (the
                // "SystemError" logger) sends its own name.
                adapterLogEntity.setClassName(journalNo == null ? className : journalNo.substring(13, 17));
                // Sends the whole accumulated exception buffer; any failure, including a missing
                // service bean, is printed and ignored.
                adapterLogEntity.setErrorMessage(exceptionBuffer.toString());
                businessLogServiceClient.writeSystemErrorMessage(adapterLogEntity);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Sends a request/response pair to the remote log service keyed by the same four-character
     * journal marker that writeLogToFile uses for directories.
     */
    private class XBankLogTask implements Runnable {

        private String logKey;

        private String requestLog;

        private String responseLog;

        public XBankLogTask(String logKey, String requestLog, String responseLog) {
            this.logKey = logKey;
            this.requestLog = requestLog;
            this.responseLog = responseLog;
        }

        public void run() {
            sendLog();
        }

        private void sendLog() {
            try {
                IBusinessLogService businessLogServiceClient = (IBusinessLogService) Application
                        .getInstance().getBean("businessLogServiceClient");
                AdapterLogCommonEntity adapterLogEntity = new AdapterLogCommonEntity();
                // Invalid keys are dropped silently, after the service bean has already been
                // looked up.
                if (null == logKey || 23 != logKey.length()) {
                    return;
                }
                adapterLogEntity.setClassName(logKey.substring(13, 17));
                adapterLogEntity.setStrAdapterREQ(requestLog);
                adapterLogEntity.setStrAdapterRES(responseLog);
                businessLogServiceClient.writeSocketMessageLog(adapterLogEntity);
            } catch (Exception e) {
                logger.error("没有启动日志服务器或者链接异常。");
            }

        }

    }

    /**
     * Compares canonical paths, which resolves "." and ".." segments and symbolic links, so only
     * the real target location counts.
     */
    private boolean isInsideDir(String baseDir, String dirPath, String fileName) {
        try {
            String base = new File(baseDir).getCanonicalPath();
            String target = new File(dirPath, fileName).getCanonicalPath();
            // Adding the separator stops a sibling such as "/logs/20240101x" from matching the
            // base "/logs/20240101"; a target equal to the base itself also fails.
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Example: with level 20, info (10) is dropped, while debug (20), warn (30) and error (40) are
     * kept; with level 10 every message is kept.
     */
    private boolean isLevelDisabled(int messageLevel) {
        if (level <= messageLevel) {
            return false;
        } else {
            return true;
        }
    }

    // 这几个都是 tr输出的几个时间
    public Date[] getDates()
    {
        // Returns the live array, so callers fill the four timestamps in place before
        // setRequestByTransRecord reads them.
        return dates;
    }

    /**
     * yyyy-MM-dd HH:mm:ss.S
     */
    public String converDateStr(Date date) {
        // A null date means now; a new formatter per call avoids sharing a SimpleDateFormat across
        // threads, and single "S" prints milliseconds unpadded, e.g. 5 ms prints as ".5".
        if (null == date)
        {
            date = new Date();
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss.S");
        return simpleDateFormat.format(date);
    }

    public String getLocalDateStr() {
        // If formatting throws, the initial placeholder string is returned, so logs still land in
        // a date-named directory.
        String logDate = "19000101";
        try {
            Date date = new Date();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
            logDate = simpleDateFormat.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return logDate;
    }

    /**
     * 机构日志工具类对象
     */
    public class XBankLoggerBean {

        /**
         * Copied from journalNo; writeLogToFile requires it to be exactly 23 characters.
         */
        private String journalId;

        /**
         * Becomes the log file name, operatorId + ".log".
         */
        private String operatorId;

        public String getJournalId()
        {
            return journalId;
        }

        public void setJournalId(String journalId)
        {
            this.journalId = journalId;
        }

        public String getOperatorId()
        {
            return operatorId;
        }

        public void setOperatorId(String operatorId)
        {
            this.operatorId = operatorId;
        }

    }


}

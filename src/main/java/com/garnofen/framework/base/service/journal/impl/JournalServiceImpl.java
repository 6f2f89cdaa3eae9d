package com.garnofen.framework.base.service.journal.impl;

import com.garnofen.framework.base.cnc.transfer.reqres.TransRecord;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.Header;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.ResponseStatus;
import com.garnofen.framework.base.service.journal.ChannelDateutil;
import com.garnofen.framework.base.service.journal.JournalService;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.apache.log4j.Logger;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 前台流水表 SCENARIO_JOURNAL 与系统交互日志表 SYSTEM_INTERACT_LOG 的数据库实现。
 * 流水号为 23 位：系统标识 XBANKMIBS + yyyyMMdd + 6 位序号（第 13-16 位为 MMdd，日志按此分目录）。
 */
public class JournalServiceImpl implements JournalService {

    private static final Logger logger = Logger.getLogger(JournalServiceImpl.class);
    private static final String SYSTEM_ID = "XBANKMIBS";
    private static final String STATUS_OPEN = "0";   // 已受理，未返回
    private static final String STATUS_DONE = "1";   // 已返回

    private JdbcTemplate jdbcTemplate;

    public void setDataSource(DataSource dataSource) {
        this.jdbcTemplate = new JdbcTemplate(dataSource);
    }

    /**
     * 记录前台流水。无服务流水号时生成一个写回请求头；流水号重复或渠道日期不符时返回 false，
     * 原因写在响应状态中。
     */
    public boolean createScenarioJournal(TransRecord transRecord) {
        Header header = transRecord.getRequest().getHeader();
        String journalNo = header.getServiceJournalSequence();
        ResponseStatus status = transRecord.getResponse().getResponseStatus();
        // A request without a number (or a split-off one, whose number ServiceProxy blanks) gets
        // one before the channel-date check reads it.
        if (journalNo == null || journalNo.trim().length() == 0) {
            journalNo = nextJournalNo();
            header.setServiceJournalSequence(journalNo);
        } else if (jdbcTemplate.queryForObject(
                "SELECT COUNT(*) FROM SCENARIO_JOURNAL WHERE SERVICE_JOURNAL_NO = ?", Integer.class, journalNo) > 0) {
            status.setReturnMessage("服务流水号重复：" + journalNo);
            return false;
        }
        if (!ChannelDateutil.channelDatecharge(transRecord)) {
            status.setReturnMessage("渠道日期与服务器日期不一致");
            return false;
        }
        String channel = null, organization = null, operator = null;
        if (header.getSecurity() != null) {
            channel = header.getSecurity().getChannel();
            organization = header.getSecurity().getOrganization();
            operator = header.getSecurity().getOperater();
        }
        int n = jdbcTemplate.update("INSERT INTO SCENARIO_JOURNAL (SERVICE_JOURNAL_NO, FRONT_JOURNAL_NO, SENARIO_CODE,"
                + " SERVICE_CODE, CHANNEL, ORGANIZATION, OPERATOR, JOURNAL_FLAG, STATUS, CREATE_TIME)"
                + " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                journalNo, header.getFrontJournalSequence(), header.getSenarioCode(), header.getServiceCode(),
                channel, organization, operator, header.getJournalFlag(), STATUS_OPEN, now());
        logger.debug("记录前台流水：" + journalNo);
        return n == 1;
    }

    /**
     * 以响应状态更新前台流水。
     */
    public boolean updateScenarioJournal(TransRecord transRecord) {
        if (transRecord == null) {
            return false;
        }
        ResponseStatus status = transRecord.getResponse().getResponseStatus();
        int n = jdbcTemplate.update("UPDATE SCENARIO_JOURNAL SET STATUS = ?, RESPONSE_FLAG = ?, RETURN_CODE = ?,"
                + " RETURN_MESSAGE = ?, UPDATE_TIME = ? WHERE SERVICE_JOURNAL_NO = ?",
                STATUS_DONE, status.getResponseFlag(), status.getReturnCode(), cut(status.getReturnMessage()), now(),
                transRecord.getRequest().getHeader().getServiceJournalSequence());
        return n == 1;
    }

    /**
     * 调用后台适配器前记一条交互日志。
     */
    public boolean createSysteminteractinlog(TransRecord tRecord) {
        return insertInteraction(tRecord, "ADAPTER", STATUS_OPEN);
    }

    /**
     * 后台返回后更新该服务流水、该后台最近一条未返回的交互日志。
     */
    public boolean updateSysteminteractinlog(TransRecord tRecord) {
        Header header = tRecord.getRequest().getHeader();
        List<String> open = jdbcTemplate.queryForList("SELECT SYSTEM_JOURNAL_NO FROM SYSTEM_INTERACT_LOG"
                + " WHERE SERVICE_JOURNAL_NO = ? AND DESTINATION_ID = ? AND STATUS = ? ORDER BY CREATE_TIME DESC",
                String.class, header.getServiceJournalSequence(), destinationOf(header), STATUS_OPEN);
        if (open.isEmpty()) {
            return false;
        }
        ResponseStatus status = tRecord.getResponse().getResponseStatus();
        int n = jdbcTemplate.update("UPDATE SYSTEM_INTERACT_LOG SET STATUS = ?, BACKEND_JOURNAL_NO = ?, RESPONSE_FLAG = ?,"
                + " RETURN_CODE = ?, RETURN_MESSAGE = ?, UPDATE_TIME = ? WHERE SYSTEM_JOURNAL_NO = ?",
                STATUS_DONE, tRecord.getResponse().getHeader().getBackEndJournalSequence(), status.getResponseFlag(),
                status.getReturnCode(), cut(status.getReturnMessage()), now(), open.get(0));
        return n == 1;
    }

    /**
     * WebService 接口日志：一次请求应答记一条已完成的交互日志。
     */
    public boolean insertWSSysteminteractinlog(Object object) {
        if (!(object instanceof TransRecord)) {
            logger.warn("WebService接口日志只接受TransRecord：" + object);
            return false;
        }
        return insertInteraction((TransRecord) object, "WS", STATUS_DONE);
    }

    /**
     * 按系统流水号取交互日志（重发用），每行一个 Map（列名为键）。
     */
    @SuppressWarnings("rawtypes")
    public List getSysteminteractinlog(String systemJournalSequence) {
        return jdbcTemplate.queryForList("SELECT * FROM SYSTEM_INTERACT_LOG WHERE SYSTEM_JOURNAL_NO = ?",
                systemJournalSequence);
    }

    /**
     * 取该记录服务流水号对应的前台流水（列名为键），无流水时为空 Map。
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public HashMap getJournalINFOMap(TransRecord transRecord) {
        List rows = jdbcTemplate.queryForList("SELECT * FROM SCENARIO_JOURNAL WHERE SERVICE_JOURNAL_NO = ?",
                transRecord.getRequest().getHeader().getServiceJournalSequence());
        return rows.isEmpty() ? new HashMap() : new HashMap((Map) rows.get(0));
    }

    private boolean insertInteraction(TransRecord tRecord, String type, String state) {
        Header header = tRecord.getRequest().getHeader();
        ResponseStatus status = tRecord.getResponse().getResponseStatus();
        String systemJournalNo = nextJournalNo();
        int n = jdbcTemplate.update("INSERT INTO SYSTEM_INTERACT_LOG (SYSTEM_JOURNAL_NO, SERVICE_JOURNAL_NO, INTERACT_TYPE,"
                + " DESTINATION_ID, SERVICE_CODE, STATUS, RESPONSE_FLAG, RETURN_CODE, RETURN_MESSAGE, CREATE_TIME)"
                + " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                systemJournalNo, header.getServiceJournalSequence(), type, destinationOf(header), header.getServiceCode(),
                state, status.getResponseFlag(), status.getReturnCode(), cut(status.getReturnMessage()), now());
        logger.debug("记录系统交互日志：" + systemJournalNo);
        return n == 1;
    }

    private String nextJournalNo() {
        long seq = jdbcTemplate.queryForObject("SELECT NEXT VALUE FOR SEQ_JOURNAL", Long.class);
        return SYSTEM_ID + new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%06d", seq);
    }

    private static String destinationOf(Header header) {
        if (header.getRoute() == null || header.getRoute().getAdapterRoute() == null) {
            return null;
        }
        return header.getRoute().getAdapterRoute().getDestinationID();
    }

    private static String cut(String message) {
        return message != null && message.length() > 512 ? message.substring(0, 512) : message;
    }

    private static Timestamp now() {
        return new Timestamp(System.currentTimeMillis());
    }
}

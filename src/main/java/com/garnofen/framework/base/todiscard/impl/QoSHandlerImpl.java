/*
 * Throttles outgoing calls by saving each request in a table before it is sent. call picks a queue
 * name and counts that queue's rows still in the waiting status. It rejects the request with an
 * error response when the count has reached the queue size; otherwise it inserts the serialized
 * request, sends it through the service sender and updates the row with the outcome. The other
 * methods read rows back by deserializing the stored blobs, or delete finished rows. Both setters
 * must run before call, and queue sizes are kept only in memory.
 */
package com.garnofen.framework.base.todiscard.impl;

import com.garnofen.framework.base.cnc.transfer.reqres.TransRecord;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.Header;
import com.garnofen.framework.base.router.IServiceSender;
import com.garnofen.framework.base.todiscard.IQoSHandler;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.sql.DataSource;

import org.apache.log4j.Logger;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.util.SerializationUtils;

/**
 * 限流处理：请求按队列(后台 DestinationID，无则服务码)缓存到 QOS_REQUEST 表，
 * 队列中未发送的请求达到队列容量时拒绝(ERRORCODE_03)，否则经服务发送者发出并记录服务状态与结果。
 */
public class QoSHandlerImpl implements IQoSHandler {

    private static final Logger logger = Logger.getLogger(QoSHandlerImpl.class);
    private static final int DEFAULT_QUEUE_SIZE = 100;

    /**
     * Concurrent map, so reads in call and writes in setQueueSize need no lock; a queue without an
     * entry uses 100.
     */
    private final Map<String, Integer> queueSizes = new ConcurrentHashMap<String, Integer>();
    private JdbcTemplate jdbcTemplate;
    private IServiceSender serviceSender;

    public void setDataSource(DataSource dataSource) {
        this.jdbcTemplate = new JdbcTemplate(dataSource);
    }

    public void setServiceSender(IServiceSender serviceSender) {
        this.serviceSender = serviceSender;
    }

    public Object call(Object request) {
        TransRecord tr = (TransRecord) request;
        Header header = tr.getRequest().getHeader();
        // The adapter route's destination ID when the route and adapter route are present,
        // otherwise the service code; a blank ID counts as absent.
        String queue = header.getRoute() == null || header.getRoute().getAdapterRoute() == null
                ? null : header.getRoute().getAdapterRoute().getDestinationID();
        if (queue == null || queue.trim().length() == 0) {
            queue = header.getServiceCode();
        }
        String id = UUID.randomUUID().toString();
        // Count and insert share one lock so two threads on this instance cannot both take the
        // last slot; the lock does not cover other instances using the same table.
        synchronized (this) {
            int waiting = jdbcTemplate.queryForObject(
                    "SELECT COUNT(*) FROM QOS_REQUEST WHERE QUEUE = ? AND STATUS = ?", Integer.class, queue, SERVICESTATUS_001);
            // A row keeps the waiting status from insert until its send returns, so this limits
            // in-flight sends per queue; e.g. with the default 100 and 100 rows waiting, the next
            // request is refused without being stored or sent.
            if (waiting >= getQueueSize(queue)) {
                logger.warn(ERRORCODE_03_DESCRIPE + "：" + queue);
                tr.getResponse().getResponseStatus().setResponseFlag("1");
                tr.getResponse().getResponseStatus().setReturnCode(ERRORCODE_03);
                tr.getResponse().getResponseStatus().setReturnMessage(ERRORCODE_03_DESCRIPE);
                // The same record is returned, marked failed, instead of an exception being
                // thrown.
                return tr;
            }
            // The whole record is serialized, so it must be Serializable; the journal number is
            // stored so that getAsynResults can find the row.
            jdbcTemplate.update("INSERT INTO QOS_REQUEST (ID, QUEUE, JOURNAL_NO, STATUS, REQUEST, CREATE_TIME)"
                    + " VALUES (?, ?, ?, ?, ?, ?)", id, queue, header.getServiceJournalSequence(), SERVICESTATUS_001,
                    SerializationUtils.serialize(tr), now());
        }
        // The send runs outside the lock, so a slow send does not hold up counting for other
        // requests.
        try {
            Object result = serviceSender.call(tr);
            // A null result is stored as a null RESULT, which getResultsFromQ then skips.
            jdbcTemplate.update("UPDATE QOS_REQUEST SET STATUS = ?, RESULT = ?, UPDATE_TIME = ? WHERE ID = ?",
                    SERVICESTATUS_002, result == null ? null : SerializationUtils.serialize(result), now(), id);
            return result;
        } catch (Exception e) {
            jdbcTemplate.update("UPDATE QOS_REQUEST SET STATUS = ?, UPDATE_TIME = ? WHERE ID = ?",
                    SERVICESTATUS_006, now(), id);
            // The row is moved to the failure status before the exception is rethrown with the
            // original as its cause.
            throw new IllegalStateException("QoS首次发送失败：" + e.getMessage(), e);
        }
    }

    @SuppressWarnings("rawtypes")
    public List getRequestFromQ(String queue, String status, int restNum) {
        StringBuilder sql = new StringBuilder("SELECT REQUEST FROM QOS_REQUEST WHERE 1 = 1");
        List<Object> args = new ArrayList<Object>();
        if (queue != null) {
            sql.append(" AND QUEUE = ?");
            args.add(queue);
        }
        if (status != null) {
            sql.append(" AND STATUS = ?");
            args.add(status);
        }
        sql.append(" ORDER BY CREATE_TIME LIMIT ?");
        args.add(restNum);
        return records(jdbcTemplate.queryForList(sql.toString(), byte[].class, args.toArray()));
    }

    @SuppressWarnings("rawtypes")
    public List getRequestFromQ(String queue) {
        return records(jdbcTemplate.queryForList(
                "SELECT REQUEST FROM QOS_REQUEST WHERE QUEUE = ? ORDER BY CREATE_TIME", byte[].class, queue));
    }

    @SuppressWarnings("rawtypes")
    public List getResultsFromQ(String queue) {
        // Only rows in status 002 or 003 that actually hold a result, oldest first.
        return records(jdbcTemplate.queryForList("SELECT RESULT FROM QOS_REQUEST WHERE QUEUE = ? AND STATUS IN (?, ?)"
                + " AND RESULT IS NOT NULL ORDER BY CREATE_TIME", byte[].class, queue, SERVICESTATUS_002, SERVICESTATUS_003));
    }

    @SuppressWarnings("rawtypes")
    public List getAsynResults(String type, String key) {
        // Returns the status strings, not records: type is matched against QUEUE and key against
        // JOURNAL_NO.
        return jdbcTemplate.queryForList("SELECT STATUS FROM QOS_REQUEST WHERE QUEUE = ? AND JOURNAL_NO = ?"
                + " ORDER BY CREATE_TIME", String.class, type, key);
    }

    public boolean setQueueSize(String type, int queueSize) {
        // A null type or a size of zero or less is refused, and any earlier size for that queue is
        // kept.
        if (type == null || queueSize <= 0) {
            return false;
        }
        queueSizes.put(type, queueSize);
        return true;
    }

    public long getQueueSize(String type) {
        Integer size = type == null ? null : queueSizes.get(type);
        return size == null ? DEFAULT_QUEUE_SIZE : size;
    }

    /** 删除该队列中已处理(非"缓存成功,但未发送")的记录 */
    public boolean deletePreHandedRecord(String type) {
        // True when at least one row was deleted; waiting rows stay, so the capacity count in call
        // remains correct.
        return jdbcTemplate.update("DELETE FROM QOS_REQUEST WHERE QUEUE = ? AND STATUS <> ?", type, SERVICESTATUS_001) > 0;
    }

    /**
     * Deserializes each blob in query order into a new list.
     */
    private static List<Object> records(List<byte[]> blobs) {
        List<Object> list = new ArrayList<Object>();
        for (byte[] b : blobs) {
            list.add(SerializationUtils.deserialize(b));
        }
        return list;
    }

    private static Timestamp now() {
        return new Timestamp(System.currentTimeMillis());
    }
}

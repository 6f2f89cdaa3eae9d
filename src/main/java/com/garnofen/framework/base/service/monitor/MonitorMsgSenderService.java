/*
 * Sends a monitoring message for a finished transaction to a JMS queue on a background thread.
 * When the class loads, the static block looks up the "monitorTaskExecutor" bean and reads
 * monitor.properties; the connection settings and openFlag are set only when open_flag is "1".
 * inspect checks openFlag and passes the record, the current time and the timing data to
 * sendAsync, which submits a MsgHandlerService to the executor. That task builds two
 * hand-concatenated JSON strings (a request summary and a timing breakdown), wraps them in a
 * one-element array and sends the result with type XbankMsg.
 */
package com.garnofen.framework.base.service.monitor;

import com.garnofen.framework.base.cnc.transfer.reqres.TransRecord;
import com.garnofen.framework.base.util.jms.JMSFactory;
import com.garnofen.framework.base.util.path.GetAppPath;
import com.garnofen.framework.base.util.spring.Application;

import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Properties;

import org.apache.log4j.Logger;
import org.springframework.core.task.TaskExecutor;

/**
 * @ClassName: MonitorMsgSenderService
 * @Description: 便捷监控消息发送类
 */
public class MonitorMsgSenderService {

    /**
     * Shared by all calls. It is set in the static block, and sendAsync looks it up again whenever
     * it is still null.
     */
    private static TaskExecutor taskExecutor = null;

    @SuppressWarnings("rawtypes")
    private static final Logger logger = Logger.getLogger(MonitorMsgSenderService.class);

    /**
     * 开关
     */
    public static boolean openFlag = false;

    /**
     * The public static settings from here to env are written by loadProperties and read by
     * MsgHandlerService.run on executor threads; until then they keep the defaults shown.
     */
    public static String providerUrl = "";

    public static String jmsFactoryName = "";

    public static String queueName = "";

    /**
     * Passed to JMSFactory.getInstance as the time-to-live; it stays 0 unless the file loads with
     * open_flag "1".
     */
    public static long jmsLivetime = 0;

    /**
     * Unlike the other settings, env is assigned before the open_flag check, so it keeps its value
     * even when sending stays off or a later key fails to parse.
     */
    public static String env = "";

    private static final String msgType = "XbankMsg";

    /**
     * Resolved against GetAppPath.getAdapterPath(), joined with "/".
     */
    private static final String propertiesFileName = "monitor.properties";

    static {
        // Runs once, at class initialization. An exception thrown here surfaces as
        // ExceptionInInitializerError, and the class then cannot be used.
        if (taskExecutor == null) {
            taskExecutor = (TaskExecutor) Application.getInstance().getBean(
                    "monitorTaskExecutor");
        }
        // The settings are read once per class load, so openFlag is fixed before inspect can be
        // called.
        loadProperties();
    }

    /**
     * @MethodName: loadProperties
     * @Description: 加载配置
     */
    private static void loadProperties() {
        Properties properties = null;
        FileInputStream inputStrem = null;
        String JmsFlag = "";
        String providerUrl = "";
        String queueName = "";
        String jmsFactory = "";
        try {
            properties = new Properties();
            inputStrem = new FileInputStream(
                    GetAppPath.getAdapterPath() + "/" + propertiesFileName);

            properties.load(inputStrem);

            // A missing key makes getProperty return null, so trim throws NullPointerException. A
            // missing file makes the constructor above throw. Both end in the catch block with
            // sending disabled.
            JmsFlag = properties.getProperty("open_flag").trim();
            providerUrl = properties.getProperty("provider_url").trim();
            queueName = properties.getProperty("queue_name").trim();
            jmsFactory = properties.getProperty("jms_factory").trim();
            env = properties.getProperty("env").trim();
            // A non-numeric jms_timeToLive throws NumberFormatException here, after env is already
            // set, so openFlag stays false.
            long jmsLivetime = Long.parseLong(properties.getProperty(
                    "jms_timeToLive").trim());
            // Only the exact trimmed value "1" enables sending. Any other value, such as "0" or
            // "true", leaves every setting except env at its default.
            if ("1".equals(JmsFlag)) {
                MonitorMsgSenderService.openFlag = true;
                MonitorMsgSenderService.providerUrl = providerUrl;
                MonitorMsgSenderService.queueName = queueName;
                MonitorMsgSenderService.jmsFactoryName = jmsFactory;
                MonitorMsgSenderService.jmsLivetime = jmsLivetime;
            }
        } catch (Exception e) {
            openFlag = false;
            logger.error("读取" + propertiesFileName + "文件异常，不发送消息");

        } finally {
            // The stream is closed whether or not loading succeeded; a failed close is only
            // printed.
            try {
                if (null != inputStrem)
                    inputStrem.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * @MethodName: inspect
     * @Description: 消息发送主方法
     * @param transRecordRoot
     *            重要对象，会对双方交互的信息进行采集，并集中处理
     * @return void 无
     */
    public static void inspect(TransRecord transRecordRoot,
            ArrayList<AsLogBean> asLogInfo, String logInfo, long startTime,
            long endTime) {
        // With openFlag false this call does nothing. The Date is created here on the caller's
        // thread, so the message time is the time of the call, not the time the task runs.
        if (openFlag) {
            MonitorMsgSenderService.sendAsync(transRecordRoot, new Date(),
                    asLogInfo, logInfo, startTime, endTime);
        }
    }

    /**
     * @MethodName: buildRequestJson
     * @Description: 构建json串
     */
    private String buildRequestJson(TransRecord record, Date date,
            long startTime, long endTime) {
        // A null record gives null. The getter chains below expect request, response, header,
        // security and responseStatus to be non-null; otherwise a NullPointerException reaches the
        // catch block in run.
        String requestJosnString = null;
        // 判空
        if (record == null) {
            return requestJosnString;
        }
        // 获取堡垒机用户的机构号和用户名，和流水号
        String org = record.getRequest().getHeader().getSecurity()
                .getOrganization();
        String usr = record.getRequest().getHeader().getSecurity()
                .getOperater();
        String serviceJournalSequence = record.getResponse().getHeader()
                .getServiceJournalSequence();
        // 场景号
        String scenarioCode = record.getRequest().getHeader().getSenarioCode();
        // 场景名称
        String scenarioName = record.getRequest().getHeader().getSenarioName();
        // 区场景号（服务号）
        String senarioCode = record.getRequest().getHeader().getServiceCode();
        // 获取当前系统时间
        String currTime = formatTime(date);
        // 获取交易状态码
        String returnCode = record.getResponse().getResponseStatus()
                .getReturnCode();
        String returnMessage = record.getResponse().getResponseStatus()
                .getReturnMessage();
        // 交易状态flag
        String succFlag = record.getResponse().getResponseStatus()
                .getResponseFlag();

        StringBuffer returnData = new StringBuffer();
        // 提交时间记录
        returnData.append("{\"env\":\"" + (env == null ? "" : env));
        returnData.append("\",\"pdusid\":\"" + (usr == null ? "" : usr));
        returnData.append("\",\"pdsbno\":\"" + (org == null ? "" : org));
        returnData.append("\",\"pdamtl\":\""
                + (serviceJournalSequence == null ? "" : serviceJournalSequence));
        returnData.append("\",\"scenariono\":\""
                + (scenarioCode == null ? "" : scenarioCode));
        returnData.append("\",\"senarioName\":\""
                + (scenarioName == null ? "" : scenarioName));
        returnData.append("\",\"serviceCode\":\""
                + (senarioCode == null ? "" : senarioCode));
        returnData.append("\",\"time\":\"" + currTime);
        returnData.append("\",\"returnCode\":\""
                + (returnCode == null ? "" : this.stringToJson(returnCode)));
        returnData.append("\",\"returnMsg\":\""
                + (returnMessage == null ? "" : this.stringToJson(returnMessage)));
        returnData.append("\",\"succFlag\":\""
                + (succFlag == null ? "" : succFlag));
        // Both times are written as quoted decimal strings; for example, startTime 1500 becomes
        // "startTime":"1500".
        returnData.append("\",\"startTime\":\"" + startTime);
        returnData.append("\",\"endTime\":\"" + endTime);
        returnData.append("\"}");
        requestJosnString = returnData.toString();
        return requestJosnString;
    }

    /**
     * @MethodName: buildTimedJson
     * @Description: 格式化耗时数据
     */
    private String buildTimedJson(TransRecord record,
            ArrayList<AsLogBean> esList, String logContent, long startTime,
            long endTime) {
        // A null or empty list gives null before the record is checked, and run then leaves
        // XbankMsgTotalTime out.
        if (esList == null || esList.size() == 0) {
            return null;
        }
        String returnDataJson = null;
        // 判空
        if (record == null) {
            return returnDataJson;
        }
        // 获取堡垒机用户的机构号和用户名，和流水号
        String org = record.getRequest().getHeader().getSecurity()
                .getOrganization();
        String usr = record.getRequest().getHeader().getSecurity()
                .getOperater();
        String serviceJournalSequence = record.getResponse().getHeader()
                .getServiceJournalSequence();
        // 场景号
        String scenarioCode = record.getRequest().getHeader().getSenarioCode();
        // 场景名称
        String scenarioName = record.getRequest().getHeader().getSenarioName();
        // 区场景号（服务号）
        String senarioCode = record.getRequest().getHeader().getServiceCode();

        // 获取耗时总时长
        String totalTime = new String();

        // 获取耗时数据列表
        StringBuffer esTime = new StringBuffer();

        StringBuffer temp = new StringBuffer();

        // 组建摘要日志json
        int i = 0;
        // Entries are numbered from 1 and each ends with a comma. Two beans A and B give
        // "1-A":"5-d1","2-B":"7-d2",. totalTime ends up holding the last bean's value.
        for (AsLogBean asLogBean : esList) {
            i++;
            totalTime = asLogBean.getTotalTime();
            esTime.append("\"" + i + "-" + asLogBean.getAsName() + "\":"
                    + "\"" + asLogBean.getTimes() + "-"
                    + asLogBean.getDomainString() + "\"" + ",");
        }

        StringBuffer returnData = new StringBuffer();
        // 提交时间记录
        returnData.append("{\"env\":\"" + (env == null ? "" : env));
        returnData.append("\",\"pdusid\":\"" + (usr == null ? "" : usr));
        returnData.append("\",\"pdsbno\":\"" + (org == null ? "" : org));
        returnData.append("\",\"pdamtl\":\""
                + (serviceJournalSequence == null ? "" : serviceJournalSequence));
        returnData.append("\",\"scenariono\":\""
                + (scenarioCode == null ? "" : scenarioCode));
        returnData.append("\",\"senarioName\":\""
                + (scenarioName == null ? "" : scenarioName));
        returnData.append("\",\"serviceCode\":\""
                + (senarioCode == null ? "" : senarioCode));
        returnData.append("\",\"startTime\":\"" + startTime);
        returnData.append("\",\"endTime\":\"" + endTime);
        // DoingTimeFlg is "0" when logContent equals "", otherwise "1". When present, logContent
        // is placed raw inside braces, so it has to be comma-separated "key":value pairs.
        returnData.append("\",\"DoingTimeFlg\":\""
                + ("".equals(logContent) ? "0" : 1) + "\"");

        // 添加摘要日志json
        if (!"".equalsIgnoreCase(logContent)) {
            returnData.append(",\"log\":{" + logContent + "}");
        }
        // add totalTime
        returnData.append(",\"totalTime\":\""
                + (totalTime == null ? "" : totalTime));
        // add esTime
        String esTimeContent = new String();
        if (esTime != null && esTime.length() > 0) {
            // Drops the trailing comma from the last entry, so the esTimeBuffer object parses.
            esTimeContent = esTime.substring(0, esTime.length() - 1);
        }
        returnData
                .append("\",\"esTimeBuffer\":{"
                        + (esTimeContent == null ? "" : esTimeContent) + "}");
        returnData.append("}");
        // Logs the whole timing JSON at info level on every message.
        logger.info("returnData:" + returnData.toString());
        returnDataJson = returnData.toString();
        return returnDataJson;
    }

    /**
     * @MethodName: stringToJson
     * @Description: 格式化特殊字符串
     */
    public String stringToJson(String str) {
        // Replaces characters that would break the surrounding hand-built JSON. A double quote
        // becomes "%%", a single quote "%", "/" becomes "\/", control whitespace becomes a space,
        // braces and brackets become angle brackets, and ":" becomes "=". For example, a:{b}
        // becomes a=<b>. A null argument throws, so both callers check for null first.
        StringBuffer temp = new StringBuffer();
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            switch (c) {
            case '\"':
                temp.append("%%");
                break;
            case '/':
                temp.append("\\/");
                break;
            case '\b':
                temp.append(" ");
                break;
            case '\f':
                temp.append(" ");
                break;
            case '\n':
                temp.append(" ");
                break;
            case '\r':
                temp.append(" ");
                break;
            case '\t':
                temp.append(" ");
                break;
            case '{':
                temp.append("<");
                break;
            case '}':
                temp.append(">");
                break;
            case '[':
                temp.append("<");
                break;
            case ']':
                temp.append(">");
                break;
            case ':':
                temp.append("=");
                break;
            case '\'':
                temp.append("%");
                break;
            default:
                temp.append(c);
            }
        }
        return temp.toString();
    }

    /**
     * Only NullPointerException is caught, for example when the bean lookup yields null. Other
     * runtime exceptions from execute, such as a rejected task, reach the caller of inspect.
     */
    private static void sendAsync(TransRecord transRecordRoot, Date date,
            ArrayList<AsLogBean> asLogInfo, String logContent, long startTime,
            long endTime) {
        try {
            // The bean is looked up again on each call while it is still missing, so a context
            // that becomes ready after class load is still picked up.
            if (taskExecutor == null) {
                taskExecutor = (TaskExecutor) Application.getInstance()
                        .getBean("monitorTaskExecutor");
            }
            // 起动异步任务
            taskExecutor.execute(new MsgHandlerService(transRecordRoot, date,
                    asLogInfo, logContent, startTime, endTime));
        } catch (NullPointerException e) {
            logger.error("MonitorMsgSenderService Error:不能获得taskExecutor线程池--"
                    + e.getLocalizedMessage());
        }
    }

    /**
     * @MethodName: formatTime
     * @Description: 格式化时间
     */
    private String formatTime(Date time) {
        // Each call makes a new formatter, because SimpleDateFormat is not thread-safe and this
        // runs on executor threads. A null date throws inside format, and the method then returns
        // "".
        String date = null;
        SimpleDateFormat simpleDate = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss.SSS");
        try {
            date = simpleDate.format(time);
        } catch (Exception e) {
            date = "";
            e.printStackTrace();
        }
        return date;
    }

    /**
     * @MethodName: MsgHandlerService
     * @Description: 消息发送子类, 用于JMS消息的发送
     */
    private static class MsgHandlerService implements Runnable {

        /**
         * These hold the references given at submission. Changes the caller makes to the record or
         * the list before run executes appear in the message.
         */
        private TransRecord transRecord;
        private Date date = null;
        private ArrayList<AsLogBean> asLogList;
        private String logContent;
        private long startTime;
        private long endTime;

        /**
         * Leaves every field null. run would then send a message with no request body.
         */
        public MsgHandlerService() {
            super();
        }

        public MsgHandlerService(TransRecord transRecordRoot, Date date,
                ArrayList<AsLogBean> asLogInfo, String logInfo,
                long currtTime1, long currtTime2) {
            transRecord = transRecordRoot;
            this.date = date;
            asLogList = asLogInfo;
            logContent = logInfo;
            startTime = currtTime1;
            endTime = currtTime2;
        }

        /**
         * @see java.lang.Runnable#run()
         */
        @SuppressWarnings("unchecked")
        public void run() {

            MonitorMsgSenderService service;
            JMSFactory jms;
            String msg = new String();

            try {
                // 实例化Sender
                service = new MonitorMsgSenderService();
                // 实例化JMSFactory
                jms = JMSFactory.getInstance(providerUrl, jmsFactoryName,
                        MonitorMsgSenderService.queueName, jmsLivetime);

                // 获取第一个json
                String requestJsonString = buildRequestJsonFor(service,
                        transRecord, date, startTime, endTime);

                // 获取第二个json
                String timedJsonString = buildTimedJsonFor(service,
                        transRecord, asLogList, logContent, startTime, endTime);

                StringBuffer returnJsonString = new StringBuffer();
                returnJsonString.append("[");
                returnJsonString.append("{");

                // The message has the shape
                // [{"XbankMsgRequestComet":{...},"XbankMsgTotalTime":{...}}], with the second key
                // present only when timing data was built.
                returnJsonString
                        .append("\"XbankMsgRequestComet\":"
                                + (requestJsonString == null ? ""
                                        : requestJsonString));

                if (!(timedJsonString == null || timedJsonString == "")) {
                    returnJsonString
                            .append(",\"XbankMsgTotalTime\":"
                                    + (timedJsonString == null ? ""
                                            : timedJsonString));
                }

                returnJsonString.append("}");
                returnJsonString.append("]");
                // Sent before logging, so a send failure skips the info log and goes to the catch
                // block.
                jms.sendMessage(msgType, returnJsonString.toString());
                logger.info("returnData:" + returnJsonString.toString());
            } catch (Exception e) {
                // Every failure ends here and goes no further, because the task runs on an
                // executor thread, not the thread that called inspect.
                logger.error("MonitorMsgSenderService Error:"
                        + e.getLocalizedMessage());
                e.printStackTrace();
            }
        }
    }

    // 需要访问MsgHandlerService内部类的私有属性和方法，返回值
    @SuppressWarnings("rawtypes")
    static String buildRequestJsonFor(MonitorMsgSenderService service,
            TransRecord transRecord2, Date date2, long startTime2, long endTime2) {
        // Lets the nested task call the private builder on the given instance.
        return service.buildRequestJson(transRecord2, date2, startTime2,
                endTime2);
    }

    // 需要访问MsgHandlerService内部类的私有属性和方法，返回值
    @SuppressWarnings("rawtypes")
    static String buildTimedJsonFor(MonitorMsgSenderService service,
            TransRecord transRecord2, ArrayList asLogList2,
            String logContent2, long startTime2, long endTime2) {
        return service.buildTimedJson(transRecord2, asLogList2, logContent2,
                startTime2, endTime2);
    }

    /**
     * Returns the same class-level logger that the nested task writes to.
     */
    @SuppressWarnings("rawtypes")
    static Logger getLogger() {
        return logger;
    }

}

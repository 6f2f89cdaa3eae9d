/*
 * Collects timing checkpoints for each business journal sequence in a static in-memory table, then
 * reports elapsed times once a transaction ends. start() opens a fresh list, and the info, debug,
 * warn and error overloads append checkpoints only to sequences that are already open. The "服务结束"
 * tag hands the sequence to a Spring task executor, whose task computes per-step durations in
 * sendLogServer, passes them to MonitorMsgSenderService and XbankMonitLogService, then removes the
 * list and occasionally prunes stale ones. Public methods catch their exceptions so statistics
 * failures do not reach the transaction, and each background task reloads the properties file.
 */
package com.garnofen.framework.base.service.monitor;

import com.garnofen.framework.base.cnc.transfer.reqres.TransRecord;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.Field;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.ResultParameter;
import com.garnofen.framework.base.proxy.local.IRouterFinder;
import com.garnofen.framework.base.proxy.local.impl.Router;
import com.garnofen.framework.base.util.appenv.AppEnvFactory;
import com.garnofen.framework.base.util.path.GetAppPath;
import com.garnofen.framework.base.util.spring.Application;

import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Properties;

import org.apache.log4j.Logger;
import org.springframework.core.task.TaskExecutor;

/**
 * xbank统计合计日志，该统计日志只进行简单处理，不影响交易。
 *
 */
public class XBankStatistics
{
    /**
     * Filled lazily from the Spring bean "taskExecutor" on the first end-of-service submission; if
     * it is already set, that executor is used.
     */
    public static TaskExecutor te = null;
    private static final Logger logger = Logger
            .getLogger(XBankStatistics.class);
    /**
     * 日志输出开关
     */
    private static String openFlag;

    /**
     * 交易超时时间
     */
    private static int timeout = 0;

    /**
     * 监测点实体集合在内存中存储,关键字：业务流水号
     */
    private static Hashtable<String, List<StatisticsEntity>> entriesByJournal = new Hashtable<String, List<StatisticsEntity>>();

    /**
     * 上一次清理监测数据内存存储器的时间
     */
    private static long lastCleanTime = System.currentTimeMillis();

    /**
     * 无效日志过期时间(一分钟)
     */
    private static final long expiryMillis = 1000 * 60;

    /**
     * xbank 日志统计的构造函数
     */
    public XBankStatistics()
    {
        // Each new instance re-reads the properties file and overwrites the static timeout and
        // openFlag. Each background task creates one instance, so edits to the file apply from the
        // next finished transaction.
        loadConfig();
    }

    /**
     * Reads xbankStat.properties from the adapter path. A missing key makes trim() throw on null,
     * and that exception is caught below like any other load failure.
     */
    private static void loadConfig()
    {
        FileInputStream in = null;
        try
        {
            Properties prop = new Properties();
            in = new FileInputStream(GetAppPath.getAdapterPath()
                    + "/xbankStat.properties");
            prop.load(in);
            timeout = Integer.parseInt(prop.getProperty("timeout").trim());
            openFlag = prop.getProperty("openFlg").trim();
        } catch (Exception e)
        {
            // Only logged. While openFlag is not "1", callLogWebService writes nothing, and while
            // timeout is 0, timeout reporting is skipped.
            logger.error("读取xbankStat.properties文件异常，不记录统计日志 ！msg:"
                    + e.getLocalizedMessage());
        } finally
        {
            try
            {
                if (null != in)
                {
                    in.close();
                }
            } catch (IOException e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * 以"服务开始"作为第一个监测点开始统计
     * 
     */
    public static String start(String serviceJournalSequence, long currTime, String logTag){
    	try
        {
    	// Uses the fixed tag "服务开始" as the first checkpoint. A repeated start for the same
    	// sequence replaces the existing list, so timing restarts from this call.
    	beginRecord(serviceJournalSequence, "服务开始", currTime);
        }
        catch (Exception e)
        {
            logger.info("xBankStatistics Error");
        }
        // Returns "0" whether or not a list was created, because failures are only logged.
        return "0";
    }

    /**
     * 记录TR日志（以传入的时间为准）
     * 
     */
    public static void infoByTime(TransRecord tr, String logTag,
            long currTime)
    {
        try
        {
            // Entries keep the order of the calls and are not sorted by time. If a supplied time
            // is earlier than the previous entry's time, sendLogServer shows a negative step
            // duration.
            recordTransaction(tr, logTag, currTime, "");
        } catch (Exception e)
        {
            logger.info("xBankStatistics Error");
        }
    }

    /**
     * 记录调试日志(忽略传入的时间，以调用本方法的时间为准)
     */
    @Deprecated
    public static void debug(TransRecord tr, String logTag,
            long currTime)
    {
        try
        {
            // The two-argument debug already catches its own exceptions, so this outer catch is
            // only a second guard.
            debug(tr, logTag);
        } catch (Exception e)
        {
            logger.info("xBankStatistics Error");
        }
    }

    /**
     * 记录TR日志（调用本方法的时间为正确时间）
     * 
     */
    public static void debug(TransRecord tr, String logTag)
    {
        try
        {
            // Like info, warn and error, this stores the current clock time with an empty asName.
            // The level named by the method does not change what is stored.
            recordTransaction(tr, logTag, System.currentTimeMillis(), "");
        } catch (Exception e)
        {
            logger.info("xBankStatistics Error");
        }
    }
    /**
     * 记录TR日志（调用本方法的时间为正确时间）
     * 
     */
    public static void info(TransRecord tr, String logTag)
    {
        try
        {
            recordTransaction(tr, logTag, System.currentTimeMillis(), "");
        } catch (Exception e)
        {
            logger.info("xBankStatistics Error");
        }
    }
    /**
     * 记录TR日志（调用本方法的时间为正确时间）
     * 
     */
    public static void info(TransRecord tr, String logTag,String asName)
    {
        try
        {
            // The given asName is stored only for a monitor tag whose request has a result
            // parameter and whose funcName field is absent or resolves to "X".
            recordTransaction(tr, logTag, System.currentTimeMillis(),asName);
        } catch (Exception e)
        {
            logger.info("xBankStatistics Error");
        }
    }
    /**
     * 按业务流水号记录监测点（调用本方法的时间为正确时间）
     * 
     */
    public static void info(String serviceJournalSequence,String logTag)
    {
        try
        {
        	// Stores only the tag and the time. An entry added here has no service code, domain,
        	// adapter or asName set.
        	addEntry(serviceJournalSequence,logTag,System.currentTimeMillis());
        } catch (Exception e)
        {
            logger.info("xBankStatistics Error");
        }
    }

    /**
     * 记录警告日志(忽略传入的时间，以调用本方法的时间为准)
     * 
     */
    @Deprecated
    public static void warn(TransRecord tr, String logTag,
            long currTime)
    {
        try
        {
            warn(tr, logTag);
        } catch (Exception e)
        {
            logger.info("xBankStatistics Error");
        }
    }

    /**
     * 记录警告日志（调用本方法的时间为正确时间）
     * 
     */
    public static void warn(TransRecord tr, String logTag)
    {
        try
        {
            recordTransaction(tr, logTag, System.currentTimeMillis(), "");
        } catch (Exception e)
        {
            logger.info("xBankStatistics Error");
        }
    }

    /**
     * 记录错误日志(忽略传入的时间，以调用本方法的时间为准)
     * 
     */
    @Deprecated
    public static void error(TransRecord tr, String logTag,
            long currTime)
    {
        try
        {
            error(tr, logTag);
        } catch (Exception e)
        {
            logger.info("xBankStatistics Error");
        }
    }

    /**
     * 记录错误日志（调用本方法的时间为正确时间）
     * 
     */
    public static void error(TransRecord tr, String logTag)
    {
        try
        {
            recordTransaction(tr, logTag, System.currentTimeMillis(), "");
        } catch (Exception e)
        {
            logger.info("xBankStatistics Error");
        }
    }

    /**
     * 向监测点实体集合内添加第一个监测点
     * <p>
     * 监测点实体集合       <br>
     * -----------------------------------------------
     * |      logTag        |       currTime
     * -----------------------------------------------
     * | 报文服务开始 |     1157143454045       |  -----> 监测点实体
     * | 报文响应结束 |     1157143455678       |  -----> 监测点实体
     * | TR记录-->SQL开始   |     1157143456789      |
     * ...
     * 
     * @param serviceJournalSequence
     * @param logTag
     * @param currTime
     */
    private static void beginRecord(String serviceJournalSequence, String logTag, long currTime)
    {
        // An empty sequence never becomes a key. Later lookups with "" therefore find nothing.
        if (null == serviceJournalSequence
                || "".equals(serviceJournalSequence))
        {
            logger.warn("statistics log:该报文业务流水号为空，不进行统计日志记录");
            return;
        }
        // 用新的监测点实体集合替换此业务流水号原有的集合
        StatisticsEntity entity = new StatisticsEntity();
        List<StatisticsEntity> entities = new ArrayList<StatisticsEntity>();
        entity.setLogTag(logTag);
        entity.setCurrTime(currTime);
        entities.add(entity);
        // put discards any checkpoints already collected under this sequence.
        entriesByJournal.put(serviceJournalSequence, entities);
    }

    /**
     * 向监测点实体内添加一个监测点信息
     * 
     * @param serviceJournalSequence
     * @param logTag
     * @param currTime
     */
    private static void addEntry(String serviceJournalSequence, String logTag, long currTime)
    {
        try
        {
            if (null == serviceJournalSequence
                    || "".equals(serviceJournalSequence))
            {
                logger.warn("statistics log:该报文业务流水号为空，不进行统计日志记录");
                return;
            }
            // Checkpoints for a sequence that was never started, was already sent, or was pruned
            // are dropped with a warning, so start() must come first.
            if (!entriesByJournal.containsKey(serviceJournalSequence))
            {
                logger.warn("statistics log:存储器里不包含该业务流水号，跳过该监测点--serviceCode["
                        + serviceJournalSequence
                        + "]");
                return;
            }
            List<StatisticsEntity> entities = entriesByJournal
                    .get(serviceJournalSequence);
            StatisticsEntity entity = new StatisticsEntity();
            entity.setLogTag(logTag);
            entity.setCurrTime(currTime);
            entities.add(entity);
        } catch (RuntimeException e)
        {
            logger.error("statistics log:保存监测点状态时出错--业务流水号["
                    + serviceJournalSequence + "]" + e.getLocalizedMessage());
        }
    }

    /**
     * 记录log标志点信息
     * 
     */
    private static void recordTransaction(TransRecord tr, String logTag, long currTime, String asName)
    {
        // These start empty so the catch block can print the sequence even when extraction fails
        // early.
        String serviceJournalSequence = "";
        String serviceCode = "";
        String domain = "";
        String adapter = "";
        try
        {
            if (null == tr)
            {
                logger.warn("TR为空，不进行统计日志记录--logTag[" + logTag + "]");
                return;
            }
            // A request takes precedence over a response. If both are null, nothing is appended
            // but the end-tag check below still runs with "", which sendLogServer ignores because
            // no such key exists.
            if (null != tr.getRequest())
            {
                // A null anywhere along the header, route or adapter-route chain throws
                // NullPointerException. It is caught at the bottom, and this checkpoint is lost.
                serviceJournalSequence = tr.getRequest().getHeader()
                        .getServiceJournalSequence();
                // 交易码
                serviceCode = tr.getRequest().getHeader().getServiceCode();
                // 获取模块名
                String domainTmp = tr.getRequest().getHeader().getDomainFlag();
                // 获得路由
                String adapterTemp = tr.getRequest().getHeader().getRoute()
                        .getAdapterRoute().getDestinationID();
                // Missing code and domain become "X", and a missing adapter becomes "".
                // sendLogServer later reports an empty adapter as "X".
                serviceCode = serviceCode == null ? "X" : serviceCode;
                domain = domainTmp == null ? "X" : domainTmp;
                adapter = adapterTemp == null ? "" : adapterTemp;
                if (null == serviceJournalSequence
                        || "".equals(serviceJournalSequence))
                {
                    logger
                            .warn("statistics log:该报文业务流水号为空，不进行统计日志记录--serviceCode["
                                    + serviceCode
                                    + "]");
                    return;
                }
                // Same rule as in addEntry: only sequences opened by start() collect checkpoints.
                if (!entriesByJournal.containsKey(serviceJournalSequence))
                {
                    logger
                            .warn("statistics log:存储器里不包含该业务流水号，跳过该监测点--serviceCode["
                                    + serviceCode
                                    + "]");
                    return;
                }
                List<StatisticsEntity> entities = entriesByJournal
                        .get(serviceJournalSequence);
                StatisticsEntity entity = new StatisticsEntity();
                entity.setLogTag(logTag);
                entity.setCurrTime(currTime);
                entity.setServiceCode(serviceCode);
                entity.setDomain(domain);
                logger.info("模块名：" + entity.getDomain());
                entity.setDestinationAdapter(adapter);
                // A null logTag throws here, before the entity is added, so that checkpoint is
                // lost.
                if (isMonitorTag(logTag))
                {
                	// asName is resolved in this order. With no result parameter, the header's
                	// service name is used. Otherwise the trimmed, upper-cased funcName value is
                	// used, for example " query " becomes "QUERY". If that is "X" or missing, the
                	// asName argument is used when it is not empty. Otherwise asName stays unset.
                	ResultParameter resultParameter = tr.getRequest().getContent().getResultParameter();
                	String opCode="X";
                	if(resultParameter!=null){
	                	Field opCodeObj = (Field)resultParameter.getFields().getFieldsMap().get("funcName");
	                	if(opCodeObj !=null){
                        	opCode = opCodeObj.getFieldRealityValue().trim().toUpperCase();
	                	}
	                    // Because the value is upper-cased first, a funcName of "x" also falls
	                    // through to the asName argument.
	                    if(!"X".equals(opCode)){
	                    	entity.setAsName(opCode);
	                    }else if(!"".equals(asName)){
	                    	entity.setAsName(asName);
	                    }
                	}else{
                		entity.setAsName(tr.getRequest().getHeader().getServiceName());
                	}
                } 
                else
                	entity.setAsName("X");
                entities.add(entity);
            } else if (null != tr.getResponse())
            {
                // The response branch mirrors the request branch but never sets asName, even for
                // monitor tags.
                serviceJournalSequence = tr.getResponse().getHeader()
                        .getServiceJournalSequence();
                // 交易码
                serviceCode = tr.getResponse().getHeader().getServiceCode();
                // 获取模块名
                String domainTmp = tr.getResponse().getHeader().getDomainFlag();
                // 获得路由
                String adapterTemp = tr.getResponse().getHeader().getRoute()
                        .getAdapterRoute().getDestinationID();
                serviceCode = serviceCode == null ? "X" : serviceCode;
                domain = domainTmp == null ? "X" : domainTmp;
                adapter = adapterTemp == null ? "" : adapterTemp;
                if (null == serviceJournalSequence
                        || "".equals(serviceJournalSequence))
                {
                    logger
                            .warn("statistics log:该报文业务流水号为空，不进行统计日志记录--serviceCode["
                                    + serviceCode
                                    + "]");
                    return;
                }
                if (!entriesByJournal.containsKey(serviceJournalSequence))
                {
                    logger
                            .warn("statistics log:存储器里不包含该业务流水号，跳过该监测点--serviceCode["
                                    + serviceCode
                                    + "]");
                    return;
                }
                List<StatisticsEntity> entities = entriesByJournal
                        .get(serviceJournalSequence);
                StatisticsEntity entity = new StatisticsEntity();
                entity.setLogTag(logTag);
                entity.setCurrTime(currTime);
                entity.setServiceCode(serviceCode);
                entity.setDomain(domain);
                logger.info("模块名：" + entity.getDomain());
                entity.setDestinationAdapter(adapter);
                // The end checkpoint is appended before submission, so it is the last list element
                // and supplies the end time.
                entities.add(entity);
            }
            // This point is reached only after an append, or when both request and response were
            // null, because the other early returns skip it.
            if ("服务结束".equals(logTag))
            {
                submitLogTask(serviceJournalSequence,tr);
            }
        } catch (RuntimeException e)
        {
            logger.error("statistics log:保存监测点状态时出错--业务流水号["
                    + serviceJournalSequence + "]" + e.getLocalizedMessage());
        }
    }

    /**
     * 开启线程池，写log日志
     * 
     */
    private static void submitLogTask(String serviceJournalSequence, TransRecord tr)
    {
        try
        {
            // Only NullPointerException is caught here, for example from a null executor. Other
            // runtime failures, such as a rejected task, propagate to recordTransaction's catch.
            if (null == te)
            {
                te = (TaskExecutor) Application.getInstance().getBean("taskExecutor");
            }
            te.execute(new XBankLogStatis(serviceJournalSequence,tr));
        } catch (NullPointerException e)
        {
            logger.error("statistics log:application 容器为空,不能获得线程池");
        }
    }

    /**
     * 内部类，使其实现Runable
     * 
     *
     */
    private static class XBankLogStatis implements Runnable
    {
        private String serviceJournalSequence;

        private String tag;

        private TransRecord tr;

        /**
         * Leaves all fields null. Running such a task passes a null key to Hashtable.get, which
         * throws, and sendLogServer's catch logs it.
         */
        public XBankLogStatis()
        {
        }

        public XBankLogStatis(String serviceJournalSequence, TransRecord tr)
        {
            this.serviceJournalSequence = serviceJournalSequence;
            this.tr = tr;
        }

        public void run()
        {
            // The new instance reloads configuration on the executor thread before the report is
            // built.
            XBankStatistics log = new XBankStatistics();
            log.sendLogServer(serviceJournalSequence,tr);
        }
    }
    

    /**
     * 将统计结果发送到日志服务器
     * 
     * @param serviceJournalSequence
     *            业务流水号
     */
    public void sendLogServer(String serviceJournalSequence,TransRecord tr)
    {
    	logger.info("开始调用sendLogServer");
        try
        {
            StringBuffer sb = new StringBuffer();
            StringBuffer sb1 = new StringBuffer();
            String adapter = "";
            String serviceCode = "";
            long startTime = 0;
            long endtime=0;
            long totalTimes = 0;
            int exist = 0;
            // 根据业务流水号从存储器里读取监测点实体集合
            List<StatisticsEntity> entities = entriesByJournal
            		.get(serviceJournalSequence);
            // The list may already have been removed by an earlier report or pruned by
            // cleanExpired.
            if(entities == null || entities.size() ==0){
            	return;
            }
            exist = entities.size();
            // With a single entry, start, end and total stay 0, so formatTime(0) prints the epoch
            // in the local zone, and adapter and serviceCode stay "". Example with times 1000,
            // 1250 and 1900: total is 1900 - 1000 = 900 ms.
            if (exist > 1)
            {
            	// 开始时间
                startTime = entities.get(0).getCurrTime();
                // 结束时间
                endtime=entities.get(exist-1).getCurrTime();
                // 累计时间
                totalTimes = endtime - startTime;
                
                // Index 1 is the first checkpoint after the one created by start(), which carries
                // no adapter or service code. The destination ID is mapped to an adapter name
                // through the router, and a missing router gives "".
                String adapterTemp = entities.get(1).getDestinationAdapter();
                if(adapterTemp==null||"".equals(adapterTemp)){
					adapter="X";
				}else{
					Router router = findRouter(adapterTemp);
					adapter = router == null ? "":router.getAdapter();
				}
                // 交易码
                serviceCode = entities.get(1).getServiceCode();
            }

            // Takes the four characters at positions 13 to 16. A sequence shorter than 17
            // characters throws, so nothing is sent and the list stays in memory until
            // cleanExpired prunes it.
            String organ = serviceJournalSequence.substring(13, 17);
            sb.append("\n==ServiceJournalSequence:" + serviceJournalSequence
                    + "  startTime:" + formatTime(startTime) + 
                    "  Total Elapsed Time:" + 
            totalTimes + "ms==\n");
            sb1.append("\"ServiceJournalSequence\":\"" + serviceJournalSequence+"\",");
            sb1.append("\"startTime\":\"" + formatTime(startTime)+"\",");
            sb1.append("\"Total Elapsed Time\":\"" + totalTimes+"\",");
            sb.append("\tES:"
                    + (serviceCode == null ? "" : serviceCode)
                    + "\n");
            sb1.append("\"tES\":\"" + (serviceCode == null ? "" : serviceCode)+"\",");
            sb.append("\tDestinationAdapter:"
                    + (adapter == null ? "" : adapter)
                    + "\n");
            sb1.append("\"tDestinationAdapter\":\"" + (adapter == null ? "" : adapter)+"\",");
            sb.append("\n");
            ArrayList<AsLogBean> aslogbean=new ArrayList();
            // Each step is the gap between consecutive entries. For times 1000, 1250 and 1900 the
            // steps are 250 ms and 650 ms.
            for (int i = 0; i < exist; i++)
            {
                if (i != 0)
                {
                    // 分析每两个监测点之间的运行时间
                	String startTag = entities.get(i - 1).getLogTag();
                    String endTag = entities.get(i).getLogTag();
                    
                    long startTagTime = entities.get(i - 1).getCurrTime();
                    long endTagTime = entities.get(i).getCurrTime();
                    sb.append("\tProcess:" + startTag
                            + ">>" + endTag + "\n");
                    // The index prefix keeps keys distinct when the same tag pair occurs twice,
                    // for example "2-A>>B":"650",.
                    sb1.append("\"" + i + "-" + startTag + ">>" + endTag+"\":\"");
                    sb.append("\tElapsed Time:"
                            + (endTagTime - startTagTime) + "ms\n");
                    sb1.append((endTagTime - startTagTime) + "\",");
                    sb.append("\n");
                    // Each monitor-tag step produces one AsLogBean and two semicolon-separated
                    // lines. One line goes under the step's service code, and the other goes under
                    // "domain_time_stats_all" with the service code added. The step time measures
                    // only the time since the previous checkpoint.
                    if(isMonitorTag(endTag)){
                    	String domain=entities.get(i).getDomain();
                    	String serviceCode1=entities.get(i).getServiceCode();
                    	String asName = entities.get(i).getAsName();
                    	//同一业务流水号可能有多个需统计的监测点，每个监测点单独统计。
                    	AsLogBean temp=new AsLogBean();
                    	temp.setServiceJournalSequence(serviceJournalSequence);
                    	temp.setTotalTime(String.valueOf(totalTimes));
                    	temp.setDomainString(domain);
                    	temp.setTimes(String.valueOf(endTagTime - startTagTime));
                    	temp.setOrgnum(organ);
                    	temp.setServicecodeString(serviceCode1);
                		temp.setAsName(asName);
                    	aslogbean.add(temp);
                    	callLogWebService(serviceCode1, serviceJournalSequence+";"+totalTimes+";"+domain+";"+(endTagTime - startTagTime )+";" +organ+";"+asName+"\n",organ);
                    	callLogWebService("domain_time_stats_all", serviceJournalSequence+";"+totalTimes+";"+domain+";"+(endTagTime - startTagTime )+";" +organ +";"+serviceCode1+";"+asName+"\n",organ);
                    }
                }
            }
            String text = new String();
            if (timeout > 0 && totalTimes > timeout)
            { 
            	if(sb1 != null && sb1.length() > 0){
            		text = sb1.substring(0,sb1.length()-1);
            	}
            	MonitorMsgSenderService.inspect(tr,aslogbean,text,startTime,endtime);
            }else{
            	MonitorMsgSenderService.inspect(tr,aslogbean,"",startTime,endtime);
            }   
            // The readable report always goes under the organ code plus "_stat", and it is
            // duplicated under "stats_timeout" when the timeout is exceeded. Both writes depend on
            // openFlag.
            callLogWebService(organ + "_stat", sb.toString(),organ);
            if (timeout > 0 && totalTimes > timeout)
            {
                callLogWebService("stats_timeout", sb.toString(), organ);
            }
            // 从内存中删除此业务流水号对应的监测点实体集合
            entriesByJournal.remove(serviceJournalSequence);
            // 清除日志信息
            cleanExpired();
            logger.info("结束调用sendLogServer");
        } catch (Exception e)
        {
            logger
                    .error("statistics log:发送日志到日志服务器出错--"
                            + e.getLocalizedMessage());
            e.printStackTrace();
        }
    }
    /**
     * 根据设定的标签值过滤不需要的监测点
     * 
     * @param tag
     */
    private static boolean isMonitorTag(String tag)
    {
        // Exact, case-sensitive match against ten fixed tags. A null tag throws
        // NullPointerException, which each caller's catch handles.
        if (tag.equals("适配器后台响应")
        		||tag.equals("[PE]WEBSERVICE后台响应")
        		||tag.equals("适配器响应请求")
                ||tag.equals("SAPAdapter事务提交或回滚结束")
        		||tag.equals("通过ip号码查询终端号结束")
        		||tag.equals("xBank服务请求安保安全服务结束")
        		||tag.equals("OPERATOR表查询结束")
        		||tag.equals("尾箱查询结束")
        		||tag.equals("查询安保权限表结束")
        		||tag.equals("MAC查询表结束"))
            return true;
        else
            return false;
    }

    /**
     * 清除日志
     */
    private void cleanExpired()
    {
        try
        {
            long currentTimeMillis = System.currentTimeMillis();
            // The sweep runs at most once per minute and only when the table is not empty.
            // lastCleanTime is updated only after a sweep completes, so a failed sweep is retried
            // on the next call.
            if (currentTimeMillis - lastCleanTime < expiryMillis
                    || entriesByJournal.size() == 0)
            {
                return;
            }
            // Iterates over a snapshot of the keys so that removals do not disturb the loop.
            Object[] keys = entriesByJournal.keySet().toArray();
            if (null != keys)
            {
                for (int i = 0; i < keys.length; i++)
                {
                    // Age is measured from the first checkpoint. A sequence started at t is
                    // removed once now exceeds t + 60000, even if that transaction is still
                    // running. A key removed by another thread after the snapshot makes get return
                    // null, and the resulting exception aborts the sweep.
                    if ((currentTimeMillis - entriesByJournal
                            .get(keys[i]).get(0).getCurrTime()) > expiryMillis)
                    {
                        logger.info("statistics log clean serviceJournalSequence:"
                                + keys[i]);
                        entriesByJournal.remove(keys[i]);
                    }
                }
            }
            lastCleanTime = System.currentTimeMillis();
        } catch (Exception e)
        {
            logger.error("statistics log:清理日志存储器出错--"
                    + e.getLocalizedMessage());
        }
    }

    /**
     * 调用日志服务器
     * 
     * @param tname
     * @param text
     * @param orgNum
     */
    private void callLogWebService(String tname, String text, String orgNum)
    {
    	logger.info("开始调用callWS");
    	logger.info("openFlg:"+openFlag);
        try
        {
        	// Writing happens only when openFlg was loaded as exactly "1". The target path is the
        	// application log directory plus "/" plus today's yyyyMMdd date.
        	if("1".equals(openFlag)){
	        	XbankMonitLogService handerLog = new XbankMonitLogService();
	        	String hander=AppEnvFactory.getAppEnv().getAppLogDir();
	        	String dateStr=getLocalDateStr();
	        	handerLog.callHanderPool(hander+"/"+dateStr, tname, text);
        	}
        	logger.info("结束调用callWS");
        } catch (Exception e)
        {
            // Pruning still runs when writing fails, so stale lists are cleared even without a
            // working log service.
            cleanExpired();
            logger
                    .error("statistics log:没有启动日志服务器或者链接异常。");
        }
    }
    /**
     * 获取路由
     */
    private Router findRouter(String routeNum)
    {
        // Looks up the "routerFinder" bean on every call, without caching it.
        IRouterFinder routerFinder = (IRouterFinder) Application.getInstance().getBean("routerFinder");
        return routerFinder.findRouterByRouteNum(routeNum);
    }

    /**
     * 格式化时间
     */
    private String formatTime(long e)
    {
        Date d = new Date(e);
        // A new formatter is made on each call, so executor threads never share a
        // SimpleDateFormat, which is not thread-safe.
        SimpleDateFormat time = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss.SSS");
        return time.format(d);
    }
    
    public static String getLocalDateStr(){
		// Returned unchanged if formatting throws.
		String dateStr = "19000101";
		try{
			Date currentTime = new Date();
			SimpleDateFormat formatter = new SimpleDateFormat ("yyyyMMdd");
			dateStr = formatter.format(currentTime);
		}catch(Exception e){
			e.printStackTrace();
		}
		return dateStr;
	}
    /*
     * 从sql中提取机构号
     */
    private static String extractOrganization(String sql){
    	String organNo = null;
    	organNo = sql.split("<Organization>")[1].split("</Organization>")[0];
    	return organNo;
    }
}

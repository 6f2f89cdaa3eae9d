/*
 * Applies security processing to transaction records and sends seal-check details off for
 * asynchronous storage. Both call and callSign first pass the record through saveSealLog, which
 * strips a CHECKSEAL_INFO structure and queues its fields on the serial task executor. They then
 * hand the record to the injected SecurityPipe. An exception from the pipe is rethrown as
 * IllegalStateException; any earlier failure is logged and the record is returned as it stands.
 */
package com.garnofen.framework.base.cnc.security;

import com.garnofen.framework.base.cnc.transfer.reqres.TransRecord;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.Field;
import com.garnofen.framework.base.service.log.XBankLoggerRooter;
import com.garnofen.framework.base.service.log.XBankLoggerUtil;
import com.garnofen.framework.base.service.security.ISecurityHandler;
import com.garnofen.framework.base.util.spring.Application;

import java.util.Date;
import java.util.Map;

import org.apache.log4j.Logger;
import org.springframework.core.task.TaskExecutor;

public class SecurityStatusCheckImpl implements ISecurityHandler {
    private SecurityPipe manager;
    private static Logger logger = Logger.getLogger(SecurityStatusCheckImpl.class);
    /**
     * Replaced on each call. Date slot 0 gets the entry time and slot 3 the end time, while slots
     * 1 and 2 get the times around the pipe and are written only when it runs.
     */
    private XBankLoggerRooter xbankLogger = null;
    private TaskExecutor serialTaskExecutor;
    private SealLogService checkSealLogDao;

    public TaskExecutor getSerialTaskExecutor() {
        return serialTaskExecutor;
    }

    public void setSerialTaskExecutor(TaskExecutor serialTaskExecutor) {
        this.serialTaskExecutor = serialTaskExecutor;
    }

    public SecurityPipe getManager() {
        return manager;
    }

    public void setManager(SecurityPipe manager) {
        this.manager = manager;
    }

    public Object call(Object response) {
        xbankLogger= XBankLoggerUtil.getXbankLogger("securityCaller");
         xbankLogger.getDates()[0] = new Date();
        boolean checking = false;
        try {
           
            // A null flag or a response that is not a TransRecord fails here, before checking is
            // set, so it is logged and returned rather than thrown.
            String securityFlag = ((TransRecord) response).getRequest().getHeader().getSecurity().getSecurityFlag();

            logger.info("securiTyFlag：" + securityFlag);
            // Trimming lets padded values match: " 2 " becomes "2" and goes through the pipe,
            // while "0" or an empty flag skips it.
            securityFlag = securityFlag.trim();
            //添加验印日志
            response = (saveSealLog((TransRecord) response));
            if ("1".equals(securityFlag)||"2".equals(securityFlag)) {
             xbankLogger.getDates()[1] = new Date();
                // Set only around the pipe call, so a failure after it, such as in the logger
                // update, falls through to the plain return instead of being rethrown.
                checking = true;
                response = manager.exec((TransRecord) response);
                checking = false;
             xbankLogger.getDates()[2] = new Date();
            } else {
                logger.info("根据安全标志显示，这个请求不用安全检查");
            }
            xbankLogger.getDates()[3] = new Date();
            xbankLogger.setRequestByTransRecord((TransRecord)response,"securityService","securityCaller");
            return response;
        }
        catch (Exception e) {
            e.printStackTrace();
            if (checking) {
                throw new IllegalStateException("安全检查失败", e);
            }
            logger.error("mapping组件xml转换失败导致安全部分没有获得相应节点值，直接返回");
            return response;
        }
    }

    /**
     * Unlike call, this runs the pipe with no flag check and passes xMap and param straight to the
     * three-argument exec.
     */
    public Object callSign(Object request, Object xMap, Object param) {
        logger.info("开始调用安全组件");
        boolean checking = false;
        try {
            request = saveSealLog((TransRecord) request);
            checking = true;
            request = manager.exec((TransRecord) request, xMap, param);
            return request;
        }
        catch (Exception e) {
            if (checking) {
                throw new IllegalStateException("安全检查失败", e);
            }
            logger.error("mapping组件xml转换失败导致安全部分没有获得相应节点值，直接返回");
            return request;
        }
    }

    /**
     * Acts only when structures exist, CHECKSEAL_INFO is present and its sysres field exists with
     * a value other than the empty string; otherwise the request is returned untouched. A sysres
     * field holding null also passes, since "".equals(null) is false.
     */
    public TransRecord saveSealLog(TransRecord request) {
        //判断是否存在验印日志
        if (request.getRequest().getContent().getStructures() != null) {
            if (request.getRequest().getContent().getStructures().getResultStructure("CHECKSEAL_INFO") != null) {
                Map<String, Field> fieldsMap = request.getRequest().getContent().getStructures().getResultStructure("CHECKSEAL_INFO").getFields().getFieldsMap();

                if (fieldsMap.get("sysres") != null && !"".equals(fieldsMap.get("sysres").getFieldRealityValue())) {
                    String serialNO = request.getRequest().getHeader().getServiceJournalSequence();
                    request.getRequest().getHeader().getSenarioCode();

                    logger.info("存储验印流水开始。。。");
                      Field sn=new Field();
                             sn.setFieldName("frontJournalSequence");
                             sn.setFieldRealityValue(serialNO);
                             // The journal sequence goes into the same field map that is handed to
                             // the task, under frontJournalSequence, replacing any field of that
                             // name.
                             fieldsMap.put("frontJournalSequence", sn);
                    // 异步保存验印日志
                    serialTaskExecutor.execute(new SealLogThread(fieldsMap));
                    // Removed after queuing so the seal data is not in the record passed on to the
                    // pipe; the task keeps its own reference to the field map.
                    request.getRequest().getContent().getStructures().getResultStructueMap().remove("CHECKSEAL_INFO");
                }
            }
        }
        return request;
    }


    class SealLogThread implements Runnable {
        private Map<String, Field> fieldsMap;

        public SealLogThread(Map<String, Field> fieldsMap) {

            this.fieldsMap = fieldsMap;
        }

        public SealLogThread() {
        }

        /**
         * Looks up the checkSealLogDao bean by name from Application when it runs, then saves the
         * field map.
         */
        public void run() {
            logger.info("异步记录验印日志开始");
            ((SealLogService) Application.getInstance().getBean("checkSealLogDao")).save(fieldsMap);
        }

    }

    public SealLogService getCheckSealLogDao() {
        return checkSealLogDao;
    }

    public void setCheckSealLogDao(SealLogService checkSealLogDao) {
        this.checkSealLogDao = checkSealLogDao;
    }

    static Logger getLogger() {
        return logger;
    }

}

/*
 * Runs the BPM process named by a request's service name and returns its resulting transaction
 * record. call runs an ESExecutor for that name and, on an EsException, still takes the result
 * carried by the exception. If that result's response header has repeat flag "1", the process
 * instance is saved using the injected persistence handler, between static start and end calls on
 * ESExecutor. Elapsed time is logged, then the workflow service gets the request and result for
 * follow-up work.
 */
package com.garnofen.framework.base.bpm;

import com.garnofen.framework.base.bpm.es.ESExecutor;
import com.garnofen.framework.base.bpm.es.EsPersistentHandler;
import com.garnofen.framework.base.bpm.exception.EsException;
import com.garnofen.framework.base.bpm.exception.ProcessException;
import com.garnofen.framework.base.cnc.transfer.reqres.TransRecord;
import com.garnofen.framework.base.router.IBPMHandler;

import org.apache.log4j.Logger;

public class BPMHandler implements IBPMHandler{
	private static Logger logger = Logger.getLogger(BPMHandler.class
			.getCanonicalName());
    
	private WorkflowService workflowService;
	
	public WorkflowService getWorkflowService() {
		return workflowService;
	}

	public void setWorkflowService(WorkflowService workflowService) {
		this.workflowService = workflowService;
	}

	public Object call(Object request) {
		TransRecord trAll = (TransRecord) request;
        String serviceCode = trAll.getRequest().getHeader().getServiceName();
        // A null or empty service name returns null before any process runs.
        if (serviceCode == null || "".equals(serviceCode)) {
            return null;
        }
        long startT = System.currentTimeMillis();
    	TransRecord rtnTransRecord = null;
        ESExecutor eSExecutor = new ESExecutor(serviceCode, "TransRecord",(TransRecord)request,
        		"TransRecord");
        try {
            rtnTransRecord = (TransRecord) eSExecutor.call();
        } catch (Exception e) {
        	// Any other exception leaves the result null; it is still logged and passed on.
        	if (e instanceof EsException) {
        		EsException esException = (EsException)e;
        		Object objO = esException.getExResult();
        		rtnTransRecord = (TransRecord)objO;
        	}
            logger.info("BPM流程执行失败");
            logger.error("es exception: " + e.getMessage());
        } finally {
        	try{
        		if (null != rtnTransRecord) {
            		String repeatFlag = rtnTransRecord.getResponse() .getHeader().getRepeatFlag();
            		if ( null != repeatFlag && "1".equals(repeatFlag) ) { 
            			try {
            				// The persistence handler is set on ESExecutor itself, not on this
            				// instance, so it is shared.
            				ESExecutor.EsPersistentOperationStart();
            				ESExecutor.setEsPersistentHandler(esPersistentHandler);
            				// 流程执行持久化
           					eSExecutor.esProcessInstSave();
           				} catch (Exception e) { 
           					logger.error("BPM流程存储失败:" +e.getLocalizedMessage());
           					e.printStackTrace();
           				} finally {
   							try {
   								// The end call runs even if saving fails, closing the operation
   								// opened by the start call.
   								ESExecutor.EsPersistentOperationEnd();
   							} catch (ProcessException e) {
   								e.printStackTrace();
   							}
           				}
            		}
           	}
			} finally {
				long endT = System.currentTimeMillis();
				logger.info("BPM End:" + serviceCode + "执行耗时：" + (endT - startT)
						+ "毫秒");
			}
        }
        // Follow-up failures are logged and do not change the returned record, which may be null.
        try {
	        workflowService.processExecute((TransRecord)request, rtnTransRecord);
		}
		catch (Exception e) {
			logger.info("处理流程后续任务异常：" + e.getMessage());
		}
    	return rtnTransRecord;
	}
	
	private EsPersistentHandler esPersistentHandler = null;

	/**
	 * @return the esPersistentHandler
	 */
	public EsPersistentHandler getEsPersistentHandler() {
		return esPersistentHandler;
	}

	/**
	 * @param esPersistentHandler the esPersistentHandler to set
	 */
	public void setEsPersistentHandler(EsPersistentHandler esPersistentHandler) {
		this.esPersistentHandler = esPersistentHandler;
	}

}

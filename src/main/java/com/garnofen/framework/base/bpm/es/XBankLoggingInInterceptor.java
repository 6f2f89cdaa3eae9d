/*
 * Extends CXF's inbound message logging with performance entries tied to the journal sequence of
 * the TransRecord that WebServiceCaller stores on the current thread.
 */
package com.garnofen.framework.base.bpm.es;

import com.garnofen.framework.base.Constants;
import com.garnofen.framework.base.cnc.transfer.reqres.TransRecord;
import com.garnofen.framework.base.service.monitor.XBankStatistics;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.cxf.interceptor.Fault;
import org.apache.cxf.interceptor.LoggingInInterceptor;
import org.apache.cxf.message.Message;

/**
 * 接受日志拦截器
 */
public class XBankLoggingInInterceptor extends LoggingInInterceptor{
	
	protected static final Log logger = LogFactory.getLog(XBankLoggingInInterceptor.class); 

	@Override
	public void handleMessage(Message message) throws Fault {
    	// The thread-local is visible only when the response is handled on the calling thread;
    	// otherwise eventNumber stays null, statistics are skipped and the log lines print "null".
    	TransRecord tr = Constants.CURRENT_THREAD_TransRecord.get();
    	String eventNumber = null;
    	if(null != tr){
    		eventNumber = tr.getRequest().getHeader().getServiceJournalSequence();
    	}
    	if(null != eventNumber){
    		//打印交易性能相关日志信息
			XBankStatistics.info(tr, "[PE]WEBSERVICE后台响应");
    	}
		logger.info(eventNumber+ "RECEIVE LOG start");
		if (logger.isInfoEnabled()) {
			logger.info("RECEIVE LOG start  JournalNumber Is\t" + eventNumber);
		}
		
		// The parent class does the actual message logging between the start and over entries.
		super.handleMessage(message);
		if(null != eventNumber){
    		//打印交易性能相关日志信息  
			XBankStatistics.info(tr, "[PE]WEBSERVICE后台响应");
    	}
		logger.info(eventNumber+ "RECEIVE LOG over");
		if (logger.isInfoEnabled()) {
			logger.info("RECEIVE LOG over  JournalNumber Is\t" + eventNumber);
		}
		
			tr = null;
		
	}

}

package com.garnofen.framework.base.todiscard.exception.handler;

import com.garnofen.framework.base.cnc.transfer.reqres.TransRecord;
import com.garnofen.framework.base.todiscard.exception.ExceptionBase;
import com.garnofen.framework.base.todiscard.exception.ExceptionHandlerBase;
import com.garnofen.framework.base.todiscard.exception.IExceptionHandler;

import org.apache.log4j.Logger;

/**
 * Exception handler for web-service exception records. Its call writes the exception into the
 * given TransRecord via transfoToTR, logs at info level and returns that same record. The declared
 * priority is 2.
 */
public class CallWSHandler  extends ExceptionHandlerBase implements IExceptionHandler {
    /*定义日志实例*/
    private static Logger logger = Logger.getLogger(CallWSHandler.class.getCanonicalName());
    
    /*优先级的设置*/ 
    private static int priority  = 2;

    
	public TransRecord call(TransRecord transRecord, ExceptionBase exception) {
		exception.transfoToTR(transRecord);
		logger.info("录入的WS异常记录");
		return transRecord;
	}
}

/*
 * Exception handler for records of an interrupted flow. Its call writes the exception into the
 * TransRecord via transfoToTR, logs at info level and returns the same record. jumpToEndNode
 * always answers false, and the declared priority is 1.
 */
package com.garnofen.framework.base.todiscard.exception.handler;

import com.garnofen.framework.base.cnc.transfer.reqres.TransRecord;
import com.garnofen.framework.base.todiscard.exception.ExceptionBase;
import com.garnofen.framework.base.todiscard.exception.ExceptionHandlerBase;
import com.garnofen.framework.base.todiscard.exception.IExceptionHandler;

import org.apache.log4j.Logger;

public class CancleFlowSimpleHanler  extends ExceptionHandlerBase implements IExceptionHandler  {
    /*定义日志实例*/
    private static Logger logger = Logger.getLogger(CallWSHandler.class.getCanonicalName());
    
    /*优先级的设置*/ 
    private static int priority  = 1;

	public TransRecord call(TransRecord transRecord, ExceptionBase exception) {
		exception.transfoToTR(transRecord);
		logger.info("记录中断详细信息的异常记录");
		return transRecord;
	}

	public boolean jumpToEndNode() {
		return false;
	}
}

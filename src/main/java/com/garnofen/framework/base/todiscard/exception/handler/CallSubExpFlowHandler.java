/*
 * Handler for exception records that carry sub-exception details. Its call has the exception write
 * itself into the passed TransRecord via transfoToTR, logs an info message and returns that same
 * record. An ICallhandler can be stored and read back through its accessor pair, and the declared
 * priority is 2.
 */
package com.garnofen.framework.base.todiscard.exception.handler;

import com.garnofen.framework.base.cnc.transfer.reqres.TransRecord;
import com.garnofen.framework.base.todiscard.exception.ExceptionBase;
import com.garnofen.framework.base.todiscard.exception.ExceptionHandlerBase;
import com.garnofen.framework.base.todiscard.exception.IExceptionHandler;

import org.apache.log4j.Logger;

/**
 * 记录异常的具体明细信息
 */
public class CallSubExpFlowHandler  extends ExceptionHandlerBase  implements IExceptionHandler {
    /*定义日志实例*/
    private static Logger logger = Logger.getLogger(CallSubExpFlowHandler.class.getCanonicalName());
    
    /*优先级的设置*/ 
    private static int priority  = 2;

    /*主动调用者与被调用者之间的契约*/
    private ICallhandler callHandler;
	public ICallhandler getIcallhandler() {
		return callHandler;
	}

	public void setIcallhandler(ICallhandler icallhandler) {
		this.callHandler = icallhandler;
	}

	public TransRecord call(TransRecord transRecord, ExceptionBase exception) {
		exception.transfoToTR(transRecord);
		logger.info("记录有子异常详细信息的异常记录");
		return transRecord;
	}
}

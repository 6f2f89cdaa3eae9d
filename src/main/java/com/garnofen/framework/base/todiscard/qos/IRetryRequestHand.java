/*
 * Contract for issuing one retried request for a cached TransRecord, returning a string result or
 * throwing.
 */
package com.garnofen.framework.base.todiscard.qos;

import com.garnofen.framework.base.cnc.transfer.reqres.TransRecord;

public interface IRetryRequestHand {
	
	/**
	 * 扫描缓存表，通过重试执行相关操作
	 * @param transRecord 
	 * 					缓存表
	 */
	public String requestHand(TransRecord transRecord)throws Exception;


}

/*
 * Defines the logger contract returned by XBankLoggerUtil. It covers debug, info, warn and error
 * messages, request and response endpoints, and fields set from a TransRecord, such as journal
 * number, service type and operator. writeLogToFile ends the sequence.
 */
package com.garnofen.framework.base.service.log;

import com.garnofen.framework.base.cnc.transfer.reqres.TransRecord;

import java.util.Date;

/**
 *写日志系统
 */
public abstract interface XBankLoggerRooter {
	abstract void debug(String message);
	abstract void info(String message);
	abstract void warn(String message);
	abstract void error(String message);


	abstract void endResponse();


	abstract void endRequest();


	abstract void setRequestByTransRecord(TransRecord tr, String eventType, String serviceType);


	abstract Date[] getDates();


	abstract String converDateStr(Date date);


	abstract void writeSystemErrorMessage(String errorMessage);

	//接入系统流水号保存到systemJournalSequence文件当中
	abstract void setJournalNo(String msgString);
	//设置交易类型请求到系统或响应到客户端
	abstract void setServiceType(String msgString);
	//设置交易操作者
	abstract void setOperatorId(String msgString);

	abstract void writeLogToFile();

	public void setFuncSeniorCodeByTR(TransRecord tr, StringBuffer str);

}

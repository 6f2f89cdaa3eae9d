package com.garnofen.framework.base.todiscard.exception.handler;

import com.garnofen.framework.base.cnc.transfer.reqres.TransRecord;
import com.garnofen.framework.base.todiscard.exception.ExceptionBase;

/**
 * 被调用者与调用者之间的契约约定
 * 1. 所有业务方法执行后返回一致的交易记录对象
 */
public interface ICallhandler {
	/**
	 * 1. 处理交易记录对象,转换已有的异常信息
	 * 2. 添加处理后的异常记录
	 * @param transRecord
	 * @param exception
	 */
	public void operateTransRecord(TransRecord transRecord, ExceptionBase exception);
	
	/**
	 * 根据被调用的交易记录对象的诊断信息产生返回码
	 * @param transRecord
	 */
	public void transferredReturnCode(TransRecord transRecord);
}

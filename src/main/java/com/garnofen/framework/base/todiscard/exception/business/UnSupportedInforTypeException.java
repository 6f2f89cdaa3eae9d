/*
 * Unchecked exception for an unsupported public information type; msg is appended to the fixed
 * text with no separator and logged.
 */
package com.garnofen.framework.base.todiscard.exception.business;

import com.garnofen.framework.base.todiscard.log.LoggerUtil;

public class UnSupportedInforTypeException extends RuntimeException {
	private static final long serialVersionUID = 1L;
	public UnSupportedInforTypeException(String msg) {
		super("系统公共信息异常：不支持的公共信息类型" + msg);
		/*记录日志记录*/
		LoggerUtil.error("系统公共信息异常：不支持的公共信息类型" + msg);
	}
}

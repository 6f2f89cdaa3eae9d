/*
 * Unchecked exception for an unsupported forum operation type; msg is appended to the fixed text
 * with no separator and logged.
 */
package com.garnofen.framework.base.todiscard.exception.business;

import com.garnofen.framework.base.todiscard.log.LoggerUtil;

public class UnSupportedForumTypeException extends RuntimeException {
	private static final long serialVersionUID = 1L;
	public UnSupportedForumTypeException(String msg) {
		super("系统项目类型异常：不支持的论坛操作类型" + msg);
		/*记录日志记录*/
		LoggerUtil.error("系统项目类型异常：不支持的论坛操作类型" + msg);
	}
}

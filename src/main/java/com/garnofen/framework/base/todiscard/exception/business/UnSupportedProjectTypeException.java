/*
 * Unchecked exception for an unsupported project type; msg is appended to the fixed text with no
 * separator and logged too.
 */
package com.garnofen.framework.base.todiscard.exception.business;

import com.garnofen.framework.base.todiscard.log.LoggerUtil;

public class UnSupportedProjectTypeException extends RuntimeException {
	private static final long serialVersionUID = 1L;
	public UnSupportedProjectTypeException(String msg) {
		super("系统项目类型异常：不支持的项目类型" + msg);
		/*记录日志记录*/
		LoggerUtil.error("系统项目类型异常：不支持的项目类型" + msg);
	}
}

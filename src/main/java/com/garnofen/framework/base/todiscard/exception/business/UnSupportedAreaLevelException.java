/*
 * Unchecked exception for an unsupported area level; the constructor logs its fixed message
 * through LoggerUtil.error as well.
 */
package com.garnofen.framework.base.todiscard.exception.business;

import com.garnofen.framework.base.todiscard.log.LoggerUtil;

/**地区异常
 */
public class UnSupportedAreaLevelException extends RuntimeException {
	private static final long serialVersionUID = 1L;
	public UnSupportedAreaLevelException() {
		super("系统地区级别异常：不支持的地区级别类型");
		/*记录日志文件*/
		LoggerUtil.error("系统地区级别异常：不支持的地区级别类型");
	}
}

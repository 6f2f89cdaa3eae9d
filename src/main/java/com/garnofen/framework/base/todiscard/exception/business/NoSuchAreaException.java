/*
 * Unchecked exception for an area id absent from the database; the constructor also logs the same
 * text through LoggerUtil.error.
 */
package com.garnofen.framework.base.todiscard.exception.business;

import com.garnofen.framework.base.todiscard.log.LoggerUtil;

/**地区异常
 */
public class NoSuchAreaException extends RuntimeException {
	private static final long serialVersionUID = 1L;
	public NoSuchAreaException(String id) {
		super("地区异常:数据库不存在ID号为" + id + "的地区!");
		/*记录日志文件*/
		LoggerUtil.error("地区异常:数据库不存在ID号为" + id + "的地区!");
	}
}

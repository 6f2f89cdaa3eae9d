/*
 * Unchecked exception for an area ID with no matching database row; the message embeds the ID and
 * is logged on construction.
 */
package com.garnofen.framework.base.todiscard.framework.common.exception;

import com.garnofen.framework.base.todiscard.log.LoggerUtil;

public class NoSuchAreaException extends RuntimeException{
	
	private static final long serialVersionUID = 1L;

	public NoSuchAreaException(String areaId){
		super("地区异常:数据库不存在ID号为"+areaId+"的地区!");
		LoggerUtil.error("地区异常:数据库不存在ID号为"+areaId+"的地区!");
	}
}

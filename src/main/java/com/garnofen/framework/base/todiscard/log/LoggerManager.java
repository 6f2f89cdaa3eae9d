/*
 * Creates one static instance of itself and a Commons Logging log for its class when the class
 * loads, and adds no methods.
 */
package com.garnofen.framework.base.todiscard.log;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 用于管理Java Application应用程序日志的服务类 
 */
public class LoggerManager implements LoggerService {
	private static LoggerManager instance = new LoggerManager();
	private static Log logger = LogFactory.getLog(LoggerManager.class);
}

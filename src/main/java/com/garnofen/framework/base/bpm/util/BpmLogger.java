/*
 * Thin wrapper over a log4j Logger named after a class's full name; each level method forwards the
 * message unchanged, so log4j's configured level for that name decides what is written.
 */
package com.garnofen.framework.base.bpm.util;

import org.apache.log4j.Logger;

public class BpmLogger {
	private Logger logger = null;
	
	public static BpmLogger getBpmLogger(Class clazz){
		return new BpmLogger(Logger.getLogger(clazz.getName()));
	}
	
	private BpmLogger(Logger logger){
		this.logger = logger;
	}
	
	public void debug(Object message){
		logger.debug(message);
	}
	
	public void error(Object message){
		logger.error(message);
	}
	
	public void fatal(Object message){
		logger.fatal(message);
	}
	
	public void info(Object message){
		logger.info(message);
	}
	
	public void warn(Object message){
		logger.warn(message);
	}
}

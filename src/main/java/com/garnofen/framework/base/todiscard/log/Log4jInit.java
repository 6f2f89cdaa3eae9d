/*
 * Reads log4j.log.file.dir from log4j.properties on the classpath and calls BasicConfigurator. It
 * then prefixes that directory onto the file of every RollingFileAppender on the root logger and
 * on each current logger, and reopens each one. Appenders of other types are left as they are.
 */
package com.garnofen.framework.base.todiscard.log;

import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Properties;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.apache.log4j.RollingFileAppender;

/**
 * Description: 本类从log4j.properties中读取日志目录配置，
 * 将其加到各RollingFileAppender的日志文件路径前，初始化log4j.
 * 
 */
public class Log4jInit {
	private String logFileDir;

	public Log4jInit() {
		Properties pro = new Properties();
		try {
			InputStream in = this.getClass().getClassLoader()
					.getResourceAsStream("log4j.properties");
			if (in != null) {
				pro.load(in);
			}
		} catch (IOException e) {
			// A read failure is printed and initialization continues, in which case logFileDir may
			// be null.
			e.printStackTrace();
		}
		// If log4j.properties is missing, getResourceAsStream returns null and no
		// properties are loaded.
		logFileDir = pro.getProperty("log4j.log.file.dir");

		BasicConfigurator.configure();

		Logger logger = Logger.getRootLogger();
		// The root logger is handled separately because getCurrentLoggers does not return it.
		applyLogDirToAppenders(logger);	

		Enumeration _enum = LogManager.getCurrentLoggers();
		while (_enum.hasMoreElements()) {
			logger = (Logger) _enum.nextElement();
			applyLogDirToAppenders(logger);
		}
	}

	private void applyLogDirToAppenders(Logger logger) {
		Enumeration _enum;
		_enum = logger.getAllAppenders();
		while (_enum.hasMoreElements()) {
			try {
				// Non-rolling appenders fail this cast and are skipped by the catch below, after
				// the enumeration has already moved past them.
				RollingFileAppender rfa = (RollingFileAppender) _enum
						.nextElement();
				String fileName = rfa.getFile();
				// For example, dir /app/logs and file trade.log give /app/logs/trade.log; a null
				// dir yields a path starting with null.
				rfa.setFile(logFileDir + System.getProperty("file.separator")
						+ fileName);
				// This reopens the appender at the new path; building another Log4jInit would
				// prefix the directory a second time.
				rfa.activateOptions();
			} catch (ClassCastException e) {
			}
		}
	}
}

package com.garnofen.framework.base.util.appenv;

import java.io.File;
import java.io.InputStream;
import java.util.Properties;

import org.apache.log4j.Logger;

public class AppEnvFactory {

	private static Logger logger = Logger.getLogger(AppEnvFactory.class);

	private static AppEnv appEnv;

	/**
	 * Built once. The log folder is "log4j.log.file.dir" of log4j.properties on the class path
	 * (the key Log4jInit reads); without it, "logs" under the user's home directory.
	 */
	public static synchronized AppEnv getAppEnv() {
		// Synchronized, so concurrent first calls build one AppEnv; every later call returns that
		// same object.
		if (appEnv == null) {
			String logDir = null;
			InputStream in = AppEnvFactory.class.getClassLoader().getResourceAsStream("log4j.properties");
			if (in != null) {
				try {
					Properties pro = new Properties();
					pro.load(in);
					logDir = pro.getProperty("log4j.log.file.dir");
				} catch (Exception e) {
					// A read error is only logged, and the home-folder default below is used.
					logger.error("读取log4j.properties出错:" + e.getMessage());
				} finally {
					try {
						in.close();
					} catch (Exception e) {
					}
				}
			}
			// A blank value counts as missing. With user.home "/home/u" on Unix, the folder is
			// "/home/u/logs". A value that is set is trimmed.
			if (logDir == null || logDir.trim().length() == 0) {
				logDir = System.getProperty("user.home") + File.separator + "logs";
			}
			appEnv = new AppEnv(logDir.trim());
		}
		return appEnv;
	}
}

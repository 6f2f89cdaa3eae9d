package com.garnofen.framework.base.util.appenv;

/**
 * The application's environment as the log writers need it.
 */
public class AppEnv {

	/**
	 * This is set once in the constructor; there is no setter.
	 */
	private String appLogDir;

	public AppEnv(String appLogDir) {
		this.appLogDir = appLogDir;
	}

	/**
	 * The folder the application's own log files go under.
	 */
	public String getAppLogDir() {
		return appLogDir;
	}
}

/*
 * Holds a web service URL string as a plain mutable property, with no checks.
 */
package com.garnofen.framework.base.cnc.security.common;

public class Url {
	private String webserviceURL;

	/**
	 * @param webserviceURL 要设置的 webserviceURL
	 */
	public void setWebserviceURL(String webserviceURL) {
		this.webserviceURL = webserviceURL;
	}

	/**
	 * @return webserviceURL
	 */
	public String getWebserviceURL() {
		return webserviceURL;
	}
}

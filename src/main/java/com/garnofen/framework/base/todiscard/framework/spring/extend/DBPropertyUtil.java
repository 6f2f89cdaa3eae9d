/*
 * Finds the DBPropertyService bean named "propertyService" in the Application container on first
 * use, caches it in a field, and returns that service's property stream. A failed lookup prints
 * the error and returns null. A service injected through the setter skips the lookup.
 */
package com.garnofen.framework.base.todiscard.framework.spring.extend;

import com.garnofen.framework.base.util.spring.Application;

import java.io.InputStream;

public class DBPropertyUtil {
	private DBPropertyService dbPropertyService;
	private static final String propertyServiceName = "propertyService";
	public DBPropertyUtil() {
	}

	public InputStream getDBPropertyInputStream() {
		try {
			if (dbPropertyService == null) {
				dbPropertyService = (DBPropertyService) Application.getInstance().getContainer().getComponent(propertyServiceName);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		// If the lookup itself returns null, null is returned as well.
		if (dbPropertyService == null) {
			return null;
		}
		return dbPropertyService.getDBPropertyInputStream();
	}

	public static void main(String args[]) {
	}

	public DBPropertyService getDbPropertyService() {
		return dbPropertyService;
	}

	public void setDbPropertyService(DBPropertyService dbPropertyService) {
		this.dbPropertyService = dbPropertyService;
	}
}

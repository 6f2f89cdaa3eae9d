// Stand-in for SAP JCo 3 (not served by any registry): only the members this project calls.
package com.sap.conn.jco;

import java.util.Properties;

public class JCo {

	private static final Properties properties = new Properties();

	public static void setProperty(String key, String value) {
		// Only stored, never read; unlike JCo, no setting takes effect.
		properties.setProperty(key, value);
	}
}

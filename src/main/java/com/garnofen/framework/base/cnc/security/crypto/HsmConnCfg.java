package com.garnofen.framework.base.cnc.security.crypto;

import java.io.InputStream;
import java.util.Properties;

/**
 * The HSM's address for Sjl06e: hsmConnCfg.properties on the class path (HostIP, HostPort,
 * TimeOut in seconds).
 */
class HsmConnCfg {

	private static final Properties cfg = new Properties();

	static {
		try {
			InputStream in = HsmConnCfg.class.getClassLoader().getResourceAsStream("hsmConnCfg.properties");
			if (in != null) {
				cfg.load(in);
				in.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	static String get(String key, String otherwise) {
		return cfg.getProperty(key, otherwise).trim();
	}
}

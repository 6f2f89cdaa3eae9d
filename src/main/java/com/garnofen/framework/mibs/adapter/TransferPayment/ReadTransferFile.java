/*
 * Loads transferpayment.properties from the web classes path into one static Properties object and
 * serves lookups from it. Every public accessor calls loadConfig first, so the file is read on
 * first use and not again once it has loaded.
 */
package com.garnofen.framework.mibs.adapter.TransferPayment;

import com.garnofen.framework.base.util.path.GetAppPath;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Properties;

/**
 * 
 *  ReadTransferFile
 *  读取配置文件
 * 
 */
public class ReadTransferFile  { 
    
	private static Properties config;

	private static void loadConfig() {
		// Only a null config triggers loading. If opening the file fails, config stays null and
		// the next accessor call tries again.
		if (null == config) {
			InputStream input = null;
			try {
				String path = GetAppPath.getWebClassRealPath("transferpayment.properties");			
				input = new BufferedInputStream(new FileInputStream(path));
				config = new Properties();
				config.load(input);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (null != input) {
					try {
						input.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}

			}
		}
	}

	
	public static Properties getConfig() {
		loadConfig();
		return config;
	}

	

	public static String getProperties(String key) {
		loadConfig();
		return config.getProperty(key);
	}

	
	public static Enumeration getPropertiesName() {
		loadConfig();
		return config.propertyNames();
	}

	
	
    
}

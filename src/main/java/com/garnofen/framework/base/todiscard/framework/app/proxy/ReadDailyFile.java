/*
 * Reads dailymanage.properties from the web classes path into one static Properties object on
 * first use. It then serves single values, the whole set or the key names from that object. Every
 * public accessor calls loadConfig first, so callers need no setup step.
 */
package com.garnofen.framework.base.todiscard.framework.app.proxy;

import com.garnofen.framework.base.util.path.GetAppPath;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Properties;

/**
 * <p>
 * Title:框架 解析框架配置文件。
 * </p>
 * <p>
 * Description: 为保证速度先将配置文件读入到一个Properties对象中。
 * </p>
 *
 *
 */
public class ReadDailyFile {
    private static Properties configuration ;
   
    private static void loadConfig(){
        // Once configuration is non-null, the file is never read again.
        if(null == configuration) {
            InputStream input = null;
            try {
                String configFile = GetAppPath.getWebClassRealPath("dailymanage.properties");
                input = new BufferedInputStream(new FileInputStream(configFile));
                // Assigned only after the file has opened, so a failure to open leaves
                // configuration null and the next call tries again. A failure during load leaves
                // the object assigned, so no retry follows.
                configuration = new Properties();
                configuration.load(input);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (null != input)
					try {
						input.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
            }
        }
    }
    
    public static Properties getConfig() {
        loadConfig();
        return configuration;
    }
    
    public static String getProperties(String key) {
        loadConfig();
        // Returns null for a key that is absent from the file.
        return configuration.getProperty(key);
    }
    
    public static Enumeration getPropertiesName() {
        loadConfig();
        return configuration.propertyNames();
    }

}

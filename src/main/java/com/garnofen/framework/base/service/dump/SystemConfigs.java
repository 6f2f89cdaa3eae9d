/*
 * Keeps system switches in one static Properties table loaded from the switch file and read
 * through getSystemSwitchCFG by the dump classes. Spring loads the file via afterPropertiesSet,
 * and any static read before that loads it lazily.
 */
package com.garnofen.framework.base.service.dump;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.InitializingBean;

/**
 * 系统开关管理类
 */
public class SystemConfigs implements InitializingBean {

    private static Properties properties = new Properties();

    private static Logger LOG = Logger.getLogger(SystemConfigs.class.getCanonicalName());

    private static File switchFile = null;

    /**
     * switchFile is assigned before the stream opens, so once it is set a failed read is not
     * retried and reads return null.
     */
    private static void loadSwitchConfig() {
        InputStream in = null;
        try {
            switchFile = new File(SystemConstants.SYSTEM_SWITCH_PATH);
            in = new FileInputStream(switchFile);
            properties.load(in);
        } catch (Exception e) {
            LOG.error("读取系统开关配置文件出错:" + e.getLocalizedMessage());
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    LOG.error("connection close error:" + e.getLocalizedMessage());
                }
            }
        }
    }


    public void afterPropertiesSet() throws Exception {
        loadSwitchConfig();
    }

    public static String getSystemSwitchCFG(String key) {
        if (switchFile == null) {
            loadSwitchConfig();
        }
        return properties.getProperty(key);
    }
    
    /**
     * Changes the in-memory value only, not the file; returns "S" when the value reads back equal,
     * else "E".
     */
    public static String setSystemSwitchCFG(String key,String value){
    	if (switchFile == null) {
            loadSwitchConfig();
        }
    	properties.setProperty(key, value);
    	if(properties.getProperty(key).equals(value)){
    		return "S";
    	}
    	else{
    		return "E";
    	}
    }
}

/*
 * Reads domainCfgFile.properties from the web classes path into one static Properties object the
 * first time any accessor runs, then answers every later call from memory. Each accessor works
 * like its twin in ReadDailyFile but points at a different file, so a change to the loading steps
 * in one class does not reach the other.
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
 * <p>Title:框架 解析框架配置文件。</p>
 * <p>Description: 为保证速度先将配置文件读入到一个Properties对象中。</p>
 *
 * 
 */

public class ReadDomainFile
{
    private static Properties configuration;

    private static void loadConfig(){
        // Once configuration has been set, later calls skip the file entirely.
        if(null == configuration){
            InputStream input = null;
            try{
                // The path is resolved through GetAppPath at every load attempt, not once at class
                // initialisation.
                String configFile = GetAppPath.getWebClassRealPath("domainCfgFile.properties");
                input = new BufferedInputStream(new FileInputStream(configFile));
                // Created only after the stream opens. A missing file therefore leaves
                // configuration null and lets the next accessor retry.
                configuration = new Properties();
                configuration.load(input);
            }
            catch (Exception e){
                e.printStackTrace();
            }
            finally{
                if(null != input)
                    try{
                        input.close();
                    }
                    catch (IOException e){
                        e.printStackTrace();
                    }
            }
        }
    }

    /**
     * Triggers loading, like getProperties and getPropertiesName.
     */
    public static Properties getConfig(){
        loadConfig();
        return configuration;
    }

    public static String getProperties(String key){
        loadConfig();
        return configuration.getProperty(key);
    }

    public static Enumeration getPropertiesName(){
        loadConfig();
        // Gives the key names of the loaded file, including the defaults that Properties keeps.
        return configuration.propertyNames();
    }

}

/*
 * Reads and writes a properties file under /usr/<app name>/config/. Each constructor that takes a
 * file name loads that file into its own Properties object. setConfig writes every change straight
 * back to the file through Save. The app name is static, so the two-argument constructor changes
 * it for getAppPath on every instance. The no-argument constructor, also used for theAppConfig,
 * leaves properties null and the file path unset.
 */
package com.garnofen.framework.base.util.properties;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * 此类用来实现对配置文件的读写操作
 *
 */
public class AppConfig {
    public static boolean bAppUseEmu = false;
    public static String strAppName = "xBankGS";
    private String basePath = "/usr";
    private String configDir = "config";
    private String configFilePath = null;
    public static AppConfig theAppConfig = new AppConfig();
    /**
     * Properties 对象
     */
    private Properties properties = null;

    public AppConfig() {

    }

    public AppConfig(String configFileName) {
        // With the default name, "app.properties" resolves to /usr/xBankGS/config/app.properties.
        String configPath = basePath + "/" + strAppName + "/" + configDir + "/";
        configFilePath = configPath + configFileName;
        FileInputStream fileInputStream = null;
        // A missing or unreadable file is ignored, leaving the set empty or partly loaded, so
        // getConfig falls back to its defaults.
        try {
            properties = new Properties();
            fileInputStream = new FileInputStream(configFilePath);
            properties.load(fileInputStream);
        } catch (IOException e) {
        } finally {
            if (null != fileInputStream) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                }
            }

        }
    }

    public AppConfig(String configPath, String configFileName) {
        // The first argument replaces the static app name for all instances and for later
        // getAppPath calls.
        strAppName = configPath;
        configFilePath = basePath + "/" + strAppName + "/" + configDir + "/" + configFileName;
        FileInputStream inputFile = null;
        try {
            properties = new Properties();
            inputFile = new FileInputStream(configFilePath);
            properties.load(inputFile);
        } catch (IOException e) {
        } finally {
            if (null != inputFile) {
                try {
                    inputFile.close();
                } catch (IOException e) {
                }
            }
        }
    }

    public String getAppPath() {
        return basePath + "/" + strAppName;
    }


    public String getConfig(String key, String defaultValue) {
        // Needs an instance built with a file name, since the no-argument constructor leaves
        // properties null.
        return properties.getProperty(key, defaultValue);
    }

    public void setConfig(String key, String value) {
        properties.setProperty(key, value);
        // Each change rewrites the whole file. Save's result is dropped, so a failed write goes
        // unnoticed here.
        this.Save();
    }

    protected boolean Save() {
        boolean bFlag = false;
        FileOutputStream fos = null;
        try {
            // The false flag overwrites the file instead of appending.
            fos = new FileOutputStream(configFilePath, false);
            // store writes a header comment and a timestamp line. Comments from the loaded file
            // and its key order are not kept.
            properties.store(fos, "Application config");
            bFlag = true;
        } catch (IOException e) {

        } finally {
            if (null != fos) {
                try {
                    fos.close();
                } catch (IOException e) {
                }
            }
        }


        return bFlag;
    }
}

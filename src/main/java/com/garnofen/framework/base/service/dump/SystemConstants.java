/*
 * Holds dump and switch-file constants; both paths are computed once when the class initializes.
 */
package com.garnofen.framework.base.service.dump;

import com.garnofen.framework.base.util.path.GetAppPath;

import java.io.File;

public class SystemConstants {
    public final static String DUMP_PATH = "exception-log";
    public final static String SYSTEM_CFG_FILE_NAME = "systemSwtichConfig.properties";
    public final static String SYSTEM_SWITCH_PATH = GetAppPath.getWebClassRealPath(SYSTEM_CFG_FILE_NAME);
    public final static String CRASH_FLAG = "crash_flag";
    public final static String CRASHED_VALUE = "1";
    public final static String ERROR_FILE_PATH = SystemConstants.buildErrorFilePath();


    /**
     * Yields, for example, /home/app/exception-log on Unix when user.home is /home/app, and an
     * empty string if reading the property throws.
     */
    private static String buildErrorFilePath() {
    	try {
			return System.getProperty("user.home") + File.separator + DUMP_PATH;
		} catch (Exception e) {
			return "";
		}
    }
}

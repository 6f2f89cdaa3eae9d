/*
 * Builds an XBankLoggerRooter for a given name from settings in xbankLog.properties under the
 * adapter path. The file is read only while the cached level is still 0. After that, openFlag 0
 * selects XBankAdapterLogger and any other value selects XBankAdapterConsoleLogger. Both receive
 * the level, the name and the log file path.
 */
package com.garnofen.framework.base.service.log;

import com.garnofen.framework.base.todiscard.log.XBankAdapterConsoleLogger;
import com.garnofen.framework.base.util.path.GetAppPath;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * 写日志系统
 *
 */
public class XBankLoggerUtil {
	private static Logger logger = Logger.getLogger(XBankLoggerUtil.class.getCanonicalName());
	
	private static int openFlag = 0;
	private static int level = 0;
	private static String logFilePath = null;
	/**
	 * 功能描述: <br>获取处理过程的处理时间日志对象
	 * @param name
	 * @return
	 */
	public static XBankLoggerRooter getXbankLogger(String name){
		FileInputStream in = null;
		XBankLoggerRooter adapterLogger = null;
		try{
			// 根据label 获取参数值
			if(level == 0){
				Properties p = new Properties();
				in = new FileInputStream(GetAppPath.getAdapterPath() + "/xbankLog.properties");
				p.load(in);
			
				// A missing or non-numeric openFlag or level makes parseInt throw, which lands in
				// the catch below.
				openFlag = Integer.parseInt(p.getProperty("openFlag"));
				level = Integer.parseInt(p.getProperty("level"));
				logFilePath = p.getProperty("logFilePath");
			}
			
			if(openFlag == 0){
				logger.info("调用XBankAdapterLogger.getXBankAdapterLogger");
				adapterLogger = XBankAdapterLogger.getXBankAdapterLogger(level,name,logFilePath);
			}else{
				adapterLogger = XBankAdapterConsoleLogger.getXBankAdapterConsoleLogger(level,name,logFilePath);			
			}
		}catch(Exception e){		
			e.printStackTrace();
		 	logger.error("读取xbankLog.properties文件异常，默认不记录日志 ！");
			// Any failure, including a missing file, falls back to the console logger with
			// whatever level and path are cached, which start as 0 and null.
			adapterLogger = XBankAdapterConsoleLogger.getXBankAdapterConsoleLogger(level,name,logFilePath);
		}finally{
			if(null != in)
			{
				try
				{
					in.close();
				}catch(IOException e)
				{
					e.printStackTrace();
				}
			}
		}
		
		return adapterLogger;
	}

	public static void main(String[] args){
	    

	}	
}

/*
 * Appends timestamped log lines to one file per day, under a directory fixed at construction.
 * Write hands the line to the JournalThread queue once that thread's run loop has set its started
 * flag, and otherwise writes it at once through WriteSync. WriteSync opens the day's file in
 * append mode and falls back to a second file with a _1 suffix if opening fails. It holds a lock
 * shared by all instances while opening, writing and closing. The main method starts a
 * JournalThread, which switches later Write calls in the same JVM to the queue.
 */
package com.garnofen.framework.base.todiscard.log;

import com.garnofen.framework.base.util.data.DataConversion;
import com.garnofen.framework.base.util.data.DateBean;
import com.garnofen.framework.base.util.appenv.AppEnvFactory;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * <p>Title: 日志输出</p>
 * <p>Description: 1、日志Public Static String strWriteLogLock-->实现文件操作的线程同步</p>
 */

public class JournalBean {
	private String      logFolder = "log";
    private String      logPath   = null;

	/**
	 * 锁，实现文件操作线程同步
	 */
    static  public String  strWriteLogLock = "LOCK";

    
    /**
     * 缺省的构造函数
     */
    public JournalBean() {	
		// Files land under <application log folder>/log/ (log4j.log.file.dir), created here.
		logPath = AppEnvFactory.getAppEnv().getAppLogDir() + "/" + logFolder + "/";
		new File(logPath).mkdirs();
    }

	/**
	 * 指定astSubPath的构造函数
	 * 
	 * @param astSubPath String
	 */
	public JournalBean(String astSubPath) {
		// For example, a log dir of /app/logs and sub-path trade give /app/logs/log/trade/, which
		// is created with any missing parents.
		logPath = AppEnvFactory.getAppEnv().getAppLogDir() + "/" + logFolder + "/" + astSubPath + "/";
		new File(logPath).mkdirs();
    }
    
	/**
	 * 指定日志存储的路径和目录
	 * 
	 * @param astNewLogPath String
	 * @param astNewLogFolder String
	 */    
    public JournalBean(String astNewLogPath,String astNewLogFolder) {
		// The path is used exactly as given and file names are appended to it directly, so it
		// needs a trailing separator.
		logPath = astNewLogPath;
		logFolder = astNewLogFolder;
		//		判断是否存在日志文件目录，如果不存在则创建目录
			File fTest = new File(logPath);
			// A failure to create the directory is ignored here; WriteSync then meets the open
			// error and tries the _1 file.
			if (!fTest.exists() && !fTest.mkdirs())
				;
    }
    
    /**
     * 保存日志信息
     * 根据线程JournalThread是否已经开启的状态调用WriteSync()或者WriteAsync()
     * 
     * @param strLog String
     * @return int 总是返回0
     */
    public int Write(String strLog){
        // The flag is only set once JournalThread.run begins, so lines written before that go
        // straight to disk.
        if(JournalThread.bThreadStarted == true)
            WriteAsync(strLog);
        else
            WriteSync(strLog);
        return 0;
    }

    /**
     * 异步输出日志信息
     * 直接将要输出的日志保存到监测线程中，然后在线程中处理输出的业务
     * 
     * @param strLog String
     * @return int
     */
    public int WriteAsync(String strLog)
    {
        // Null or empty lines are dropped, and 0 is returned even though the write itself happens
        // later on another thread.
        if(strLog != null && strLog.length() > 0)
            JournalThread.makeJournalAsync(strLog);
        
        return 0;
    }
    
    /**
    *  同步输出日志信息
    * 按照指定的路径和日志文件的表达式输出日志信息
    * 
    * @param strLog String
    * @return int
    */
    public int WriteSync(String strLog) {
    	
    	int iWriteLogRet = 0;	
		if (strLog == null || strLog.length() == 0)
			return iWriteLogRet;
			
		//日志文件按日期命名，日志格式为：[时间]-->日志信息
		new DateBean();
		String strDate = DateBean.getDate("yyyyMMdd");
		String strTime = DateBean.getDate("HH:mm:ss");
		
		//		将其转化为中文，以防为乱码，默认为GB2312，中文
		String strLogMsg = DataConversion.toChinese(strLog, "gb2312");
		
		// The yyyyMMdd stamp names the file, so each calendar day gets its own log file.
		String strLogFilePath = logPath + strDate + ".log";

		//		构造用于写入文件的类
		FileWriter fwLogFile = null;

	    // The static lock serializes open, write and close across every JournalBean, so lines from
	    // different threads do not interleave in one file.
	    synchronized(strWriteLogLock) {
	
			try {
				// The second argument true opens the file in append mode, keeping earlier lines of
				// the same day.
				fwLogFile = new FileWriter(strLogFilePath, true);
			} catch (IOException e) {
//				判断如果文件错误时，则写入其它文件,第二文件，修改文件的后缀
				iWriteLogRet = -1;
			}
			if (iWriteLogRet == -1) {
				strLogFilePath = logPath + strDate + "_1" +".log";
				try {
					fwLogFile = new FileWriter(strLogFilePath, true);
					iWriteLogRet = 0;
				} catch (IOException e) {
					// Both names failed to open, so nothing is written and -1 is returned.
					return iWriteLogRet = -1;
				}		
			}
			try {
				// Each entry starts with CRLF, giving lines such as [HH:mm:ss]-->message.
				fwLogFile.write("\r\n[" + strTime + "]-->" + strLogMsg);
				fwLogFile.flush();
			} catch (IOException e) {
				iWriteLogRet = -1;
			}
			try {
				// A close failure is ignored; the result reflects only opening and writing.
				fwLogFile.close();
			} catch (IOException e) {
			}
	    }
		return iWriteLogRet;
    }



    /**
     * 用于测试
     * @param args String[]
     */
    static public void main(String[] args) {
    	
		String strPath = null;
        // The optional first argument becomes the thread's sub-folder under the log directory.
        if(args.length > 0)
            strPath = args[0];
        new JournalThread(strPath).start();
        
    }
}

/*
 * Runs a background thread that drains an in-memory list of log strings into daily files, checking
 * the list about once a second. Each constructor records the new instance in the static theThread,
 * and the static makeJournalAsync adds to that instance's list, so a JournalThread must be
 * constructed before anything is queued. The run loop sets the public started flag that
 * JournalBean.Write checks before choosing the queue. Producers and the drain share the list's own
 * monitor. The drain copies and empties the list under that lock, then writes the copied lines
 * outside it.
 */
package com.garnofen.framework.base.todiscard.log;

import com.garnofen.framework.base.util.data.DataConversion;
import com.garnofen.framework.base.util.data.DateBean;
import com.garnofen.framework.base.util.appenv.AppEnvFactory;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

public class JournalThread  extends  Thread {
    
    
    //记录日志的输出目录
	private String      logFolder = "log";
    private String      logPath   = null;

	//存放异步线程要记录的日志信息，保存日志线程中处理
    protected  ArrayList    strJournalArr  = new ArrayList();

    //用于判断监测线程是否已经开启
    public  static boolean  bThreadStarted = false;
    
	//监测线程
    protected  static JournalThread theThread;        //监测线程
    
    
    /**
     *缺省的构造函数 
     */
    public JournalThread()
    {
        super("记录日志线程");
	   	logPath = AppEnvFactory.getAppEnv().getAppLogDir() + "/" + logFolder + "/";
	   	new File(logPath).mkdirs();
        // The last constructed instance wins; queued lines go to it whether or not it has been
        // started.
        theThread = this;
    }
    
    /**
     * 指定日志存放的子目录的构造函数
     * @param strPath String
     */
    public JournalThread(String strPath)
    {
        super("记录日志线程");
	   	logPath = AppEnvFactory.getAppEnv().getAppLogDir() + "/" + logFolder + "/";
        // A null path leaves the files directly under the base log folder.
        if(strPath != null)
            logPath = logPath +  strPath + "/";
        new File(logPath).mkdirs();
        theThread = this;
    }
    
    /**
     * 重新写Thread的线程，当开启监测线程时自动执行.
     * 
     */
    public void run()
    {
        // The flag is set when the loop begins, not at start(), so there is a short window in
        // which JournalBean still writes synchronously.
        bThreadStarted = true;
        while(true)
        {
            // Any exception, including an interrupted sleep, is swallowed and the loop continues,
            // so the thread does not end on its own.
            try
            {
                // Draining repeats until the list is empty, so lines added during a write are
                // picked up before sleeping.
                while(strJournalArr.size() > 0)
                     makeJournal();
                // New lines wait up to about a second before reaching disk.
                sleep(1000);
            }
            catch(Exception ex)
            {
                
            }
        }
    }
    
    /**
     * 直接将异步要输出的日志信息保存到线程中，然后在线程中处理
     * @param strLog String
     */
    public static  void  makeJournalAsync(String strLog) {
        // With theThread still null, this synchronized statement throws NullPointerException.
        synchronized(theThread.strJournalArr) {
            theThread.strJournalArr.add(strLog);
        }
    }
    
    /**
     * 将保存的日志信息存放到日志文件中，当保存到文件中后则删除
     * 必须为同步操作，防止多个线程同时操作导致混乱
     */
    protected  void  makeJournal() {
        
        Object[] objArr = null; //中间变量
        
        synchronized(strJournalArr) {

            if(strJournalArr.size() > 0) {
                // Copying under the lock and writing afterwards keeps producers from waiting on
                // disk I/O.
                objArr = strJournalArr.toArray();
            }

            // Emptying the list under the same lock means each queued line is written once.
            while(strJournalArr.size() > 0) {
                strJournalArr.remove(0);
            }
        }
        
        if(objArr != null && objArr.length > 0) {
            // Lines are written in the order they were queued.
            for(int i = 0; i < objArr.length; i++)
                makeJournal((String) objArr[i]);
        }
    }
    

    /**
     * 按照指定的路径和日志文件的表达式输出日志信息
     * @param strLog String
     * @return int
     */
    protected  int  makeJournal(String strLog){
    	// This follows the same steps as JournalBean.WriteSync, including the _1 fallback file,
    	// but takes no lock; the drain loop calls it on this thread.
    	int iWriteLogRet = 0;	
		if (strLog == null || strLog.length() == 0)
			return iWriteLogRet;
			
		//日志文件按日期命名，日志格式为：[时间]-->日志信息
		new DateBean();
		String strDate = DateBean.getDate("yyyyMMdd");
		String strTime = DateBean.getDate("HH:mm:ss");
		
		//		将其转化为中文，以防为乱码，默认为GB2312，中文
		String strLogMsg = DataConversion.toChinese(strLog, "gb2312");
		
		String strLogFilePath = logPath + strDate + ".log";

		//		构造用于写入文件的类
		FileWriter fwLogFile = null;


		try {
			fwLogFile = new FileWriter(strLogFilePath, true);
		} catch (IOException e) {
//			判断如果文件错误时，则写入其它文件,第二文件，修改文件的后缀
			iWriteLogRet = -1;
		}
		if (iWriteLogRet == -1) {
			strLogFilePath = logPath + strDate + "_1" +".log";
			try {
				fwLogFile = new FileWriter(strLogFilePath, true);
				iWriteLogRet = 0;
			} catch (IOException e) {
				return iWriteLogRet = -1;
			}		
		}
		try {
			fwLogFile.write("\r\n[" + strTime + "]-->" + strLogMsg);
			fwLogFile.flush();
		} catch (IOException e) {
			iWriteLogRet = -1;
		}
		try {
			fwLogFile.close();
		} catch (IOException e) {
		}

		// The drain loop ignores this result, so a line that fails to write is dropped.
		return iWriteLogRet;

    }
}

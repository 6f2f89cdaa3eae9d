/*
 * Appends monitor log text to a per-date file under a base directory, with each write done on a
 * task executor taken from the Spring application context. callHanderPool wraps its arguments in a
 * MonitLogWriteHandlerService and submits it. The handler's run creates the directories baseDir
 * and baseDir/Monitor, then appends to Monitor_<monitorDate>.log there. Threads writing the same
 * path serialize on one ReentrantLock held in the static lockMap, and a path's entry is removed
 * once no other thread is queued on its lock.
 */
package com.garnofen.framework.base.service.monitor;

import com.garnofen.framework.base.util.spring.Application;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;
import org.springframework.core.task.TaskExecutor;

public class XbankMonitLogService
{
	private static final Logger logger = Logger.getLogger(XbankMonitLogService.class);
	/**
	 * Resolved on the first call and then shared by every instance.
	 */
	private static TaskExecutor taskExecutor = null;
	private static Map<String,ReentrantLock> lockMap = Collections.synchronizedMap(new HashMap<String,ReentrantLock>());
	
	
	public void callHanderPool(String baseDir, String monitorDate, String logContent ){
		try{			
			if(taskExecutor==null){
				// If the lookup or the submit throws, the error is logged and the content is not
				// written.
				taskExecutor = (TaskExecutor)Application.getInstance().getBean("TrWritetaskExecutor");
			}
			taskExecutor.execute(new MonitLogWriteHandlerService(baseDir, monitorDate, logContent));
		}catch(Exception ex){
			logger.error("XbankMonitLogService Error:不能获得MonitLogTaskExecutor线程池--"+ex.getLocalizedMessage());
		}
	}
	
	//处理线程
	public static class MonitLogWriteHandlerService implements Runnable
	{
		private final String baseDir;
		private final String monitorDate;
		private final String logContent;
		
		public MonitLogWriteHandlerService(String baseDir, String monitorDate, String logContent){
			this.baseDir = baseDir;
			this.monitorDate = monitorDate;
			this.logContent = logContent;
		}
		public void run(){
			String monitorFile = null;
			this.createFile(baseDir + "/");
			this.createFile(baseDir + "/Monitor/");
			
			// Example: baseDir "/data" and monitorDate "D" give "/data/Monitor/Monitor_D.log".
			monitorFile = baseDir + "/Monitor/" + "Monitor_" + monitorDate + ".log";
			//监控日志
			this.write(monitorFile, logContent);
		}

		public boolean write(String path,String content) {
			// The get-then-put runs while holding the map's monitor, so threads writing the same
			// path share one lock.
			ReentrantLock lock;
			synchronized (lockMap) {
				lock = (ReentrantLock)lockMap.get(path);
				if(lock == null){
					lock = new ReentrantLock();
					lockMap.put(path, lock);
				}
			}

			try {
				lock.lock();
				FileWriter fw = null;
				try {
					// The second argument opens the file in append mode, so each call adds to the
					// end of the file.
					fw = new FileWriter(path, true);
					fw.write(content);
					fw.flush();
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					try {
						if (fw != null) {
							fw.close();
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				// Only a lock with no waiters is dropped, so a later writer to this path starts
				// with a new lock.
				if (0 == lock.getQueueLength()) {
					lockMap.remove(path);
				}
			} finally {
				lock.unlock();
			}
			return true;
		}
		
		/**
		 * Returns the current date as yyyyMMdd, or the preset default if formatting throws.
		 */
		public String getLocalDateStr(){
			String xbankSysCD;
			
			xbankSysCD = "19000101";
			try{
				Date date = new Date();
				
				SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
				xbankSysCD = formatter.format(date);
				
			}catch(Exception e){
				e.printStackTrace();
			}
			
			return xbankSysCD;
		}
		
		/**
		 * mkdir creates a single directory level, which is why run creates baseDir before
		 * baseDir/Monitor.
		 */
		public void createFile(String path){
			File file = new File(path);
			if(file.exists() == false){
				file.mkdir();
			}			
		}
			
	}
	
	
	static Map getLockMap() {
		return lockMap;
	}

}

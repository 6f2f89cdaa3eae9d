/*
 * Appends one LogTask's message to the file named by its directory and file name, creating the
 * directory if needed. Writers of the same path are serialized through a ReentrantLock kept in a
 * static map keyed by the full path. Each run fetches or creates that lock, then writes and
 * flushes while holding it. It drops the map entry when no other thread is queued on that lock.
 */
package com.garnofen.framework.base.service.log;

import java.io.File;
import java.io.FileWriter;
import java.nio.channels.FileLock;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

/**
 * 写日志系统
 *
 */
public class XBankLogExecutor implements Runnable {
	private static final Logger logger = Logger.getLogger("XBankLogExecutor");
	private final LogTask task;
	
	/**
	 * Shared by all executors. An entry lives only while some thread is writing to or waiting on
	 * its path.
	 */
	private static final Map<String, ReentrantLock> lockMap = Collections.synchronizedMap(new HashMap<String, ReentrantLock>());
	
    public XBankLogExecutor(LogTask task) {
        this.task = task;
    }

    
	public void run() {
		logger.info("写日志的线程开始。。。。。。。");
		logger.info("线程为"+Thread.currentThread().getName());
		FileWriter fwriter = null;
		String dirPath = task.getDirPath();
		FileLock lock = null;
		String fileName = task.getFileName();
		String realFilePath = dirPath + "/" + fileName;
		
		// The get-then-put runs while holding the map's monitor, so threads writing the same path
		// share one lock.
		ReentrantLock lk;
		synchronized (lockMap) {
			lk = lockMap.get(realFilePath);
			if (lk == null){
				lk = new ReentrantLock();
				lockMap.put(realFilePath, lk);
			}
		}
		
		try{
			lk.lock();
			try {
				String strLogMsg = task.getStrLogMsg();
				logger.info("写日志的线程dirPath。。。。。。。"+dirPath);
				logger.info("写日志的线程fileName。。。。。。。"+fileName);
				// 判断日志文件目录是否存在，没有则创建
				File fdir = new File(dirPath);
				if(!fdir.exists()){
					fdir.mkdirs();
				}			
				// Append mode (true) keeps earlier entries in the file.
				fwriter = new FileWriter(realFilePath, true);
				fwriter.write(strLogMsg);//写对象内容
				fwriter.flush();
				// getQueueLength is only an estimate of waiting threads. A zero lets the entry go,
				// so the map does not keep one lock for every path ever written.
				if (lk.getQueueLength() == 0)
				{
					lockMap.remove(realFilePath);
				}
				
			}catch (Exception e){
				e.printStackTrace();
				logger.error("写日志的线程异常。。。。。。。");
			}
			finally{
				try{
					if(fwriter != null ){fwriter.close();}
					
				}catch (Exception e){
					e.printStackTrace();
				}
			}
			if (lk.getQueueLength() == 0)
			{
				lockMap.remove(realFilePath);
			}
		}
		finally{
			// The lock is released even if the write throws, so other writers of the path are not
			// left blocked.
			lk.unlock();
		}
		logger.info("写日志的线程结束。。。。。。。");
	}

}

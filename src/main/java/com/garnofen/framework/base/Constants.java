/*
 * Holds a fixed exception-log directory name and static per-thread slots, so code on one request
 * thread can share the current logger bean, thread id, file name and transaction record without
 * passing them along.
 */
package com.garnofen.framework.base;

import com.garnofen.framework.base.cnc.transfer.reqres.TransRecord;
import com.garnofen.framework.base.service.log.XBankAdapterLogger;

/**
 * 系统常量
 * 
 * 
 */
public class Constants {
    /**
     * 异常信息默认存储目录
     */
    public static final String ERROR_FILE_PATH = "exception-log";
    /**
     * 当前线程变量
     */
    public static ThreadLocal<String> CURRENT_THREAD_VARIABLE = new ThreadLocal<String>();

    /**
     * Per-thread logger bean; a value set here stays on a reused thread until it is removed.
     */
    public static ThreadLocal<XBankAdapterLogger.XBankLoggerBean> CURRENT_THREAD_VARIABLE_XBANKLOGGERBEAN = new ThreadLocal<XBankAdapterLogger.XBankLoggerBean>();
    /**
     * 线程号
     */
    public static ThreadLocal<String> CURRENT_THREAD_TRTHREADID = new ThreadLocal<String>();

    /**
     * 文件名
     */
    public static ThreadLocal<String> CURRENT_THREAD_TRFILENAME = new ThreadLocal<String>();

    /**
     * 当前线程的交易对象
     */
    public static ThreadLocal<TransRecord> CURRENT_THREAD_TransRecord = new ThreadLocal<TransRecord>();
}

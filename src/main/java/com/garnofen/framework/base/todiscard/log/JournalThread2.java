/*
 * Buffers log entries tagged with a branch number and a level. A single background thread writes
 * them every second to one daily file per branch under the trace directory. getInstance lazily
 * creates and starts the shared instance. append adds entries to a list capped at
 * MAX_JOURNALOBJ_NUM and drops the oldest entry when the list is full. Both adding to and draining
 * the buffer are guarded by the XBANKTRANS_TRACEPATH string object. processJournal keeps only
 * entries whose level lies between 1 and iCurLevel, creates the branch directory as needed and
 * appends the text unchanged.
 */
package com.garnofen.framework.base.todiscard.log;

import com.garnofen.framework.base.todiscard.framework.util.datetime.DateEx;
import com.garnofen.framework.base.util.appenv.AppEnvFactory;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;

/**
 * <p>Title: 日志监控处理线程</p>
 * <p>Description: </p>
 * 
 * 
 * 说明：
 * 将日志记录工作放入独立线程处理，可调用
 * append方法异步增加新日志，如果有应用需要使用日志，
 * 尽量使用本线程提供的日志功能以提高系统性能
 * 
 */
public class JournalThread2 extends Thread
{
    /**
     * Levels are compared numerically; LEVEL_NONE and anything above iCurLevel are never written.
     */
    public static int LEVEL_NONE = 0;
    public static int LEVEL_1 = 1;
    public static int LEVEL_2 = 2;
    public static int LEVEL_3 = 3;

    //定义日志等级,日志文件根据日志等级分为三级
    //日志等级为0时日志文件不记录/可以令等级为3时记录所有级别日志
    protected static int iCurLevel = LEVEL_3;    //当前系统日志等级

    //XBANK trace日志监控输出目录 (under the application's log folder, log4j.log.file.dir)
    public static String XBANKTRANS_TRACEPATH = AppEnvFactory.getAppEnv().getAppLogDir() + "/xBankTrans/Trace/";

    //XBANK trace压缩日志监控输出目录
    public static String XBANKTRANS_ZIPTRACEPATH = AppEnvFactory.getAppEnv().getAppLogDir() + "/xBankTrans/TraceZip/";

    //XBANK 数据库导出文件监控输出目录
    public static String XBANKTRANS_DBEXPORTPATH = AppEnvFactory.getAppEnv().getAppLogDir() + "/xBankTrans/DbExport/";

    //XBANK 数据库导出压缩文件监控输出目录
    public static String XBANKTRANS_ZIPDBEXPORTPATH = AppEnvFactory.getAppEnv().getAppLogDir() + "/xBankTrans/DbExport/";

    /**
     * This caps the pending entries; beyond it the oldest are discarded rather than the caller
     * being blocked.
     */
    protected static int MAX_JOURNALOBJ_NUM = 1024;
    protected ArrayList arrJournalBuf = new ArrayList( MAX_JOURNALOBJ_NUM);
    protected static JournalThread2 instance = null;

    /**
     * 获取唯一实例的静态方法，采用单键模式
     * 
     * @return 唯一实例
     */
    public static JournalThread2 getInstance( ) {

        // All synchronization uses the trace path string as a shared lock, and reassigning that
        // public field would break mutual exclusion.
        synchronized( JournalThread2.XBANKTRANS_TRACEPATH) {
            // Only the first call creates and starts the thread; later calls return the same
            // object.
            if( instance == null) {
                instance = new JournalThread2( );
                try {
                    // A failure to start is swallowed, and the instance is still returned.
                    instance.start( );
                }
                catch( Exception ex) {}
            }
        }
        return instance;
    }

    /**
     * 增加异常日志信息(将日志信息保存在内存中)
     * @param strBranchNum String
     * @param ex Exception
     */
    public void append( String strBranchNum, Exception ex) {
    	
        StringWriter sWriter = new StringWriter( 4096);
        // The stack trace follows the timestamp in the same text, and a trailing CRLF is added
        // because processJournal writes text unchanged.
        sWriter.write( "[" + new DateEx( ).getTimeStrFull( ) + "]");
        ex.printStackTrace( new PrintWriter( sWriter));
        // Exceptions always use LEVEL_1, so they are written whenever iCurLevel is at least 1.
        append( strBranchNum, LEVEL_1, sWriter.toString( ) + "\r\n");
    }


    /**
     * 增加日志信息(将日志信息保存在内存中)
     * @param strBranchNum String      日志所述部门号
     * @param iLevel int               日志等级
     * @param strJournal String        要记录的日志字符串信息
     */
    public void append( String strBranchNum, int iLevel, String strJournal) {

        if( strJournal == null || strJournal.length( ) == 0)
            return;

        // Blank branch numbers are filed under the 0000 directory.
        if( strBranchNum == null || strBranchNum.trim().length( ) == 0)
            strBranchNum = "0000";

        JournalObject objJournal = new JournalObject( );
        objJournal.strBranchNum = strBranchNum;
        objJournal.iLevel = iLevel;
        objJournal.strJournal = strJournal;
        synchronized( JournalThread2.XBANKTRANS_TRACEPATH) {
            // For example, with 1024 entries pending, the next append removes the first one, so
            // the size stays at 1024.
            if( arrJournalBuf.size( ) >= MAX_JOURNALOBJ_NUM)
                arrJournalBuf.remove( 0);

            arrJournalBuf.add( objJournal);
        }
        return;
    }


    /**
     * 记录日志线程中执行的实际任务
     */
    public void run( ) {


        for(;;) {
            try {
                // Sleeping first means even the earliest entry waits about a second.
                sleep( 1000);
            } catch( Exception ex) {}

            Object[] objArr = null;
            synchronized( JournalThread2.XBANKTRANS_TRACEPATH) {
                // Copying and clearing under the lock lets append carry on while the files are
                // written.
                objArr = arrJournalBuf.toArray( );
                arrJournalBuf.clear( );
            }

            if( objArr == null || objArr.length <= 0)
                continue;

            for( int i = 0; i < objArr.length; i++) {
                JournalObject objJournal = (JournalObject) objArr[ i];
                // The boolean result is ignored, so a failed write drops the entry.
                processJournal( objJournal.strBranchNum, objJournal.iLevel, objJournal.strJournal);
            }
        }
    }


    /**
     * 记录日志的实际处理过程，失败时返回False
     * @param strBranchNum String
     * @param iLevel int
     * @param strJournal String
     * @return boolean
     */
    protected boolean processJournal( String strBranchNum, int iLevel, String strJournal) {

        // With iCurLevel 3, levels 1 to 3 pass, while 0, negative values and 4 or above return
        // false.
        if( iLevel <= LEVEL_NONE || iLevel > iCurLevel)
            return false;

        // For branch 0101 the directory is the trace path plus 0101, giving one folder per branch.
        String strJournalDirectory = JournalThread2.XBANKTRANS_TRACEPATH + strBranchNum;
        String strJournalFile = strJournalDirectory + '/' + new DateEx( ).getDateStrSimple( ) + ".log";

        try {
            File   fTest  = new File(strJournalDirectory);
            // 日志目录不存在，创建之 (with the trace folder, which the log folder does not hold yet)
            if( !fTest.isDirectory() && !fTest.mkdirs())
                return false;

            // The file is opened in append mode and reopened for each entry; strJournal is written
            // as is, with no separator added.
            FileWriter fw = new FileWriter( strJournalFile, true);
            fw.write( strJournal);
            fw.close( );
            return true;
        } catch( Exception ex) {
            // Any error, including directory or write failures, is reported only as false.
            return false;
        }
    }


    /**
     * 日志信息对象
     */
    protected class JournalObject {
        /**
         * These fields are set by append before the object enters the buffer, and run reads them
         * after draining.
         */
        public String strBranchNum;
        public String strJournal;
        public int iLevel;
    }
}

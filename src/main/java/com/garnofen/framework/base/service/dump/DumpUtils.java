/*
 * Gives transaction code static hooks for recording exceptions and outbound calls on the current
 * BusinessContext and for queuing that context to be dumped. Loading the class starts one daemon
 * DumpThread that consumes the queue. Per-thread flags and the request TransRecord live in
 * inheritable thread locals, so threads started afterwards copy the parent's values. The call-push
 * methods forward the front journal from the TransRecord stored by setReqTrans, so it must be set
 * first.
 */
package com.garnofen.framework.base.service.dump;

import com.cmbc.corebank.exception.BusinessContext;
import com.cmbc.corebank.exception.Call;
import com.cmbc.corebank.exception.jco.JCoCall;
import com.cmbc.corebank.exception.socket.SocketCall;
import com.garnofen.framework.base.cnc.transfer.reqres.TransRecord;
import com.sap.conn.jco.JCoFunction;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

public class DumpUtils {

    private static Logger LOG = Logger.getLogger(DumpUtils.class.getCanonicalName());

    public static final String ASYN_DUMP = "1";

    public static final String SYN_DUMP = "0";

    public static final String SWITCH_OPEN = "1";

    public static final String DUMP_FLAG = "ASYN_DUMP";

    public static final String DUMP_SWITCH = "exception_dump_flag";

    private final static ThreadLocal<Boolean> threadDumpFlag;

    private final static ThreadLocal<Boolean> threadIntegrityFlag;

    private final static ThreadLocal<Boolean> threadQueryFlag;

    private final static ThreadLocal<TransRecord> threadReqTrans;

    static {
        // Started when the class is first loaded; the static block runs once, so there is one such
        // thread.
        DumpThread dumpThread = new DumpThread();
        dumpThread.start();
        // A child thread gets the parent's value at the moment it is created; initialValue makes
        // an unset flag read false rather than null.
        threadDumpFlag = new InheritableThreadLocal<Boolean>() {
            @Override
            protected Boolean initialValue() {
                return false;
            }
        };

        threadIntegrityFlag = new InheritableThreadLocal<Boolean>() {
            @Override
            protected Boolean initialValue() {
                return false;
            }
        };

        threadQueryFlag = new InheritableThreadLocal<Boolean>() {
            @Override
            protected Boolean initialValue() {
                return false;
            }
        };

        // No initialValue, so get returns null until setReqTrans is called; setFrontJournal relies
        // on that null check.
        threadReqTrans = new InheritableThreadLocal<TransRecord>();
    }

    public static void setJournal(String journal) {
        BusinessContext.currentContext(journal);
    }

    public static void setBusinessName(String businessName) {
        BusinessContext.currentContext().setBusinessProcessName(businessName);
    }

    public static void setStartTime() {
        BusinessContext.currentContext().setStartTime(new Date());
    }

    public static void setEndTime() {
        BusinessContext.currentContext().setEndTime(new Date());
    }


    /**
     * Does nothing unless the exception_dump_flag switch equals "1" and the thread is not flagged
     * as a query.
     */
    public static void dump() {

        String isDump = SystemConfigs.getSystemSwitchCFG(DumpUtils.DUMP_SWITCH);
        if (!SWITCH_OPEN.equals(isDump)) {
            LOG.info("dump switch is close ");
            return;
        }
        if (isQuery()) {
            LOG.info("Undump : this ES is kind of query");
            return;
        }
        BusinessContext.setDumpPath(SystemConstants.ERROR_FILE_PATH);
        BusinessContext currentContext = BusinessContext.currentContext();
        // Contexts with a null or empty transaction id are not queued, yet the dump status below
        // is still set to true.
        if (currentContext.getTransactionId() != null && !"".equals(currentContext.getTransactionId())) {
            DumpTaskQueue.getInstance().putTask(currentContext);
        }

        setDumpStatus(true);
        LOG.info("dump info:" + currentContext.getTransactionId() + " dump thread:" + Thread.currentThread().getName());
    }

    /**
     * Records the throwable on the current context first so it is part of what gets queued.
     */
    public static void dump(Throwable throwable) {
        push(throwable);
        dump();
    }


    public static void push(Throwable pThrowable) {
        BusinessContext.currentContext().push(pThrowable);

    }

    /**
     * Forwards the front journal from the stored request, then records the JCo call on the current
     * context and returns the call object.
     */
    public static JCoCall push(String journal, JCoFunction function, String name) {
        setFrontJournal();
        return BusinessContext.currentContext().push(journal, function, name);
    }

    public static JCoCall push(JCoFunction function,String name) {
        return push(null, function, name);
    }

    public static SocketCall push(String journal, String urlStr, int port) {
        setFrontJournal();
        return BusinessContext.currentContext().push(journal, urlStr, port);
    }

    public static SocketCall push(String url, int port) {
        return push(null, url, port);
    }

    /**
     * Only applies when the call returned by peek is a SocketCall; any other call, or null, leaves
     * the input unrecorded.
     */
    public static void setSocketInput(String input) {
        Call call = BusinessContext.currentContext().peek();
        if (call instanceof SocketCall) {
            ((SocketCall) call).setRequestChars(input);
        }
    }

    public static void setSocketOutput(String output) {
        Call call = BusinessContext.currentContext().peek();
        if (call instanceof SocketCall) {
            ((SocketCall) call).setResponseChars(output);
        }
    }


    /**
     * Removes only the query flag and the context; the dump and integrity flags and the stored
     * TransRecord stay until their own read or clear.
     */
    public static void clear() {
        threadQueryFlag.remove();
        BusinessContext.clearContext();
    }

    public static void main(String[] args) {

    }

    /**
     * Reads and resets in one step: a second call returns false unless setDumpStatus is called
     * again.
     */
    public static boolean isDump() {
        boolean temp = threadDumpFlag.get().booleanValue();
        threadDumpFlag.remove();
        return temp;
    }


    public static boolean isIntegrity() {
        boolean temp = threadIntegrityFlag.get().booleanValue();
        threadIntegrityFlag.remove();
        return temp;
    }

    public static void setDumpStatus(boolean b) {
        threadDumpFlag.set(b);
    }

    public static void setIntegrity(boolean b) {
        threadIntegrityFlag.set(b);
    }


    public static void setIsQuery(boolean b) {
        threadQueryFlag.set(b);
    }

    public static boolean isQuery() {
        return threadQueryFlag.get();
    }

    public static void setReqTrans(TransRecord trans) {
        threadReqTrans.set(trans);
    }

    /**
     * 向下一次调用事物设置本次的流水号
     *
     * @param journal
     */
    public static void setFrontJournal(String journal) {
        BusinessContext.setContextNextCallTransactionId(journal);
    }

    /**
     * 向下一次调用事物设置本次的流水号
     */
    public static void setFrontJournal() {
        // Does nothing when setReqTrans has not been called on this thread, or on a parent before
        // this thread started.
        TransRecord tr = threadReqTrans.get();
        if (tr != null) {
            setFrontJournal(tr.getRequest().getHeader().getFrontJournalSequence());
        }
    }
    
    /**
     * 向dump设置自定义数据内容
     * @param key
     * @param obj
     */
    public static void putParameter(String key,Object obj){
    	// Creates and registers the map on first use so later puts go into the same map.
    	Map currentCtxParam = BusinessContext.getContextParameter();
    	if(currentCtxParam == null){
    		currentCtxParam = new HashMap();
    		BusinessContext.setContextParameter(currentCtxParam);
    	}
    	currentCtxParam.put(key, obj);
    }
    
    /**
     * 获得本次交易的电文
     * @return
     */
    public static TransRecord getReqTrans(){
    	return threadReqTrans.get();
    }
    
    /**
     * 清除本次交易的电文
     */
    public static void clearReqTrans(){
    	 threadReqTrans.remove();
    }
}

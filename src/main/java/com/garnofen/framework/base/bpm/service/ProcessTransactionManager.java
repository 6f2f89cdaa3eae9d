/*
 * Gives each thread its own ProcessTransaction, kept in one shared map under the thread's id as a
 * string. currentTransaction() creates the entry on first use with the SessionFactory set at that
 * moment. beginTransaction(), endTransaction() and the getters all act on the calling thread's
 * entry, so a thread must begin before it can get a context or graph session. endTransaction()
 * removes the entry after closing it, and the next begin on that thread starts with a new object.
 */
package com.garnofen.framework.base.bpm.service;

import com.garnofen.framework.base.bpm.exception.ProcessException;
import com.garnofen.framework.base.bpm.util.BpmLogger;

import java.util.HashMap;

import org.hibernate.SessionFactory;
import org.jbpm.JbpmContext;
import org.jbpm.db.GraphSession;

public class ProcessTransactionManager {
    
    private HashMap transactionsByThread = new HashMap(); //key: thread id, value: ProcessTransaction
    
    private static ProcessTransactionManager instance = new ProcessTransactionManager();
    
    /**
     * Read when a thread's transaction object is created; setting it later does not change entries
     * already in the map.
     */
    private SessionFactory sessionFactory = null;

    // 记录日志
    protected static final BpmLogger bpmLogger = BpmLogger.getBpmLogger(ProcessTransactionManager.class);

    public static ProcessTransactionManager getInstance() {
	return instance;
    }


    public void beginTransaction() throws ProcessException{
	currentTransaction().beginTransaction();
    }


    public void endTransaction() throws ProcessException{
	currentTransaction().endTransaction();
	// Reached only if closing succeeded; when the inner end throws, the entry stays in the map.
	destroyCurrentTransaction();
    }
    
    /**
     * Synchronized, like destroyCurrentTransaction(), because the plain HashMap is shared by all
     * threads.
     */
    private synchronized ProcessTransaction currentTransaction(){
	bpmLogger.debug("getCurrentTransaction before");
	String processTransactionId = String.valueOf(Thread.currentThread().getId());
	bpmLogger.debug("processTransactionId is " + processTransactionId);
	ProcessTransaction transaction = (ProcessTransaction)transactionsByThread.get(processTransactionId);
	if(null == transaction){
	    transaction = new ProcessTransaction(this.sessionFactory);
	    transaction.setId(processTransactionId);
	    transactionsByThread.put(processTransactionId, transaction);
	}
	bpmLogger.debug("transaction is " + transaction);
	bpmLogger.debug("getCurrentTransaction after");
	return transaction;
    }
    
    private synchronized void destroyCurrentTransaction(){
	bpmLogger.debug("destroyCurrentTransaction before");
	String processTransactionId = String.valueOf(Thread.currentThread().getId());
	bpmLogger.debug("processTransactionId is " + processTransactionId);
	if(null == processTransactionId||"".equals(processTransactionId)) return;
	transactionsByThread.remove(processTransactionId);
	bpmLogger.debug("destroyCurrentTransaction after");
    }

    public void setSessionFactory(SessionFactory sessionFactory) {
	this.sessionFactory = sessionFactory;
    }

    public GraphSession getGraphSession() throws ProcessException{
	return currentTransaction().getGraphSession();
    }


    public JbpmContext getJbpmContext() throws ProcessException {
	return currentTransaction().getJbpmContext();
    }


}

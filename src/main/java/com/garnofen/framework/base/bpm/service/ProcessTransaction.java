/*
 * Holds one unit of jBPM work. beginTransaction() creates a JbpmContext from the shared
 * JbpmConfiguration, binds the optional Hibernate SessionFactory to it and caches its
 * GraphSession; the getters hand these out, and endTransaction() closes the context and clears
 * both references. The getters throw ProcessException before a successful begin and after end, and
 * calling end with no open context throws as well.
 */
package com.garnofen.framework.base.bpm.service;

import com.garnofen.framework.base.bpm.exception.ProcessException;
import com.garnofen.framework.base.bpm.util.BpmLogger;

import org.hibernate.SessionFactory;
import org.jbpm.JbpmConfiguration;
import org.jbpm.JbpmContext;
import org.jbpm.db.GraphSession;

public class ProcessTransaction {

    private JbpmContext jbpmContext = null;

    private GraphSession graphSession = null;
    
    /**
     * When null, beginTransaction() leaves the new context's session factory untouched.
     */
    private SessionFactory sessionFactory = null;
    
    /**
     * Used only in log lines; ProcessTransactionManager sets it to the owning thread's id.
     */
    private String id = null;

    // 记录日志
    protected static BpmLogger bpmLogger = BpmLogger.getBpmLogger(ProcessTransaction.class);


    // 构造函数
    public ProcessTransaction(SessionFactory sessionFactory) {
	this.sessionFactory = sessionFactory;
    }
    
    
    // 开始事务
    public void beginTransaction() throws ProcessException{
	
	bpmLogger.debug("beginTransaction before");
	    jbpmContext = JbpmConfiguration.getInstance().createJbpmContext();
	    if(jbpmContext == null){
		bpmLogger.debug(new ProcessException("JbpmContext is null!"));
		throw new ProcessException("JbpmContext is null!");
	    }
	    
	    bpmLogger.info("*************************Transaction id :" + this.id + " (" + jbpmContext + ":create)***********************************");
	    
	    if(sessionFactory != null) {
		bpmLogger.debug("SessionFactory is " + sessionFactory);
		bpmLogger.debug("jbpmContext.setSessionFactory before ");
		jbpmContext.setSessionFactory(sessionFactory);
		bpmLogger.debug("jbpmContext.setSessionFactory after ");
	    }
	    

			// The cached GraphSession is what getGraphSession() returns until endTransaction()
			// clears it.
			graphSession = jbpmContext.getGraphSession();
			
			if(graphSession == null){
			    bpmLogger.debug(new ProcessException("GraphSession is null!"));
			    throw new ProcessException("GraphSession is null!");
			}
			
	   bpmLogger.debug("beginTransaction after");

    }


    // 结束事务
    public void endTransaction() throws ProcessException{
	
	    bpmLogger.info("*************************Transaction id :" + this.id + " (" + jbpmContext + ":destroy before)***********************************");
	    if(jbpmContext != null){
	    	jbpmContext.close();
	    	// Both fields are cleared so that later getter calls on this object fail with
	    	// ProcessException until beginTransaction() runs again.
	    	jbpmContext = null;
	    	this.graphSession = null;
	    	bpmLogger.info("*************************Transaction id :" + this.id + " (" + jbpmContext + ":destroy)***********************************");
	    }else{
	    	throw new ProcessException("JbpmContext is null!");
	    }
    }


	
    // 获得graphSession
	public GraphSession getGraphSession() throws ProcessException{
	    if(graphSession == null) throw new ProcessException("GraphSession is null!");
	   return graphSession;
	}


	public JbpmContext getJbpmContext() throws ProcessException{
	    if(jbpmContext == null) throw new ProcessException("JbpmContext is null!");
		return jbpmContext;
	}


	public String getId() {
	    return id;
	}

	public void setId(String processTransactionId) {
	    this.id = processTransactionId;
	}



}

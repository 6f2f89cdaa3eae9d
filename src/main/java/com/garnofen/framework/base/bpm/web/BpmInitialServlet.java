/*
 * Loads BPM configuration into singleton managers at servlet start-up, reading init parameters in
 * a fixed order: persistent process definitions, transient definitions, the node assign handler,
 * rule files, the web process configuration and the workflow execute assign handler. File lists
 * are comma-separated, trimmed and resolved against realPath, the webapp root with a trailing
 * separator, so realPath is computed first. The checked exceptions each step declares are caught
 * and logged in init, so such a failure does not stop the later steps. doGet and doPost do
 * nothing; the servlet exists for its init.
 */
package com.garnofen.framework.base.bpm.web;

import com.garnofen.framework.base.bpm.exception.ProcessException;
import com.garnofen.framework.base.bpm.service.BpmController;
import com.garnofen.framework.base.bpm.service.NodeAssignManager;
import com.garnofen.framework.base.bpm.service.ProcessDefinitionManager;
import com.garnofen.framework.base.bpm.service.ProcessTransactionManager;
import com.garnofen.framework.base.bpm.service.RuleManager;
import com.garnofen.framework.base.bpm.service.WebProcessManager;
import com.garnofen.framework.base.bpm.util.BpmLogger;
import com.garnofen.framework.base.bpm.util.XmlParser;
import com.garnofen.framework.base.bpm.web.config.WebProcessConfig;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class BpmInitialServlet extends HttpServlet {

	private static final long serialVersionUID = 1L;
	private String           realPath	= null;
	
	protected static BpmLogger bpmLogger = BpmLogger.getBpmLogger(BpmInitialServlet.class);
	
	
	public void init() throws ServletException {
		bpmLogger.debug("init before");
		
		//read current real file path
	    String fsep = System.getProperty("file.separator");
	    // Requires getRealPath to return a path; a null value makes the endsWith call throw
	    // NullPointerException and init ends there.
	    realPath = getServletContext().getRealPath("/");
	    if (!realPath.endsWith(fsep)){
	    	realPath += fsep;
	    }
	    bpmLogger.debug("real path is "+realPath);
	    
	    //读取永久模板
	    try {
			loadPersistentProcessConfig();
		} catch (ProcessException e) {
			bpmLogger.error("loadPersistentProcessConfig ProcessException is "+e.getMessage());
		} catch (IOException e){
			bpmLogger.error("loadPersistentProcessConfig IOException is "+e.getMessage());
		}
		
		//读取临时模板
		try {
			loadTransientProcessConfig();
		} catch (IOException e){
			bpmLogger.error("loadPersistentProcessConfig IOException is "+e.getMessage());
		}
		
		//读取结点猜测者
		try {
			loadNodeAssignHandler();
		} catch (InstantiationException e1) {
			bpmLogger.error("loadNodeAssignHandler InstantiationException is "+e1.getMessage());
		} catch (IllegalAccessException e1) {
			bpmLogger.error("loadNodeAssignHandler IllegalAccessException is "+e1.getMessage());
		} catch (ClassNotFoundException e1) {
			bpmLogger.error("loadNodeAssignHandler ClassNotFoundException is "+e1.getMessage());
		}	
		
		//读取Rule组件
		try {
			// loadRuleConfig declares Exception, so any failure while loading rules is caught and
			// logged here.
			loadRuleConfig();
		} catch (Exception e) {
			bpmLogger.error("loadPersistentProcessConfig Exception is "+e.getMessage());
		}		
		
		//读取Web Service Process配置
		try {
			loadWebProcessConfig();
		} catch (IOException e){
			bpmLogger.error("loadPersistentProcessConfig IOException is "+e.getMessage());
		}		
		
		//读取流程执行猜测者
		try {
			loadWorkflowExecuteAssignHandler();
		} catch (InstantiationException e1) {
			bpmLogger.error("loadNodeAssignHandler InstantiationException is "+e1.getMessage());
		} catch (IllegalAccessException e1) {
			bpmLogger.error("loadNodeAssignHandler IllegalAccessException is "+e1.getMessage());
		} catch (ClassNotFoundException e1) {
			bpmLogger.error("loadNodeAssignHandler ClassNotFoundException is "+e1.getMessage());
		}			
		bpmLogger.debug("init after");
	}
	
	/**
	 * With no node_assign_handler parameter the handler is left as it was; otherwise the class
	 * name is handed to NodeAssignManager, and init logs the reflection exceptions this method
	 * declares.
	 */
	private void loadNodeAssignHandler() throws InstantiationException, IllegalAccessException, ClassNotFoundException  {

		String nodeAssignHandlerClassName = this.getServletConfig().getInitParameter("node_assign_handler");			
		bpmLogger.debug("nodeAssignHandlerClassName  is "+nodeAssignHandlerClassName);
		
		if (nodeAssignHandlerClassName == null) {
			return ;
		}
		
		NodeAssignManager.getInstance().setNodeAssignHandler(nodeAssignHandlerClassName);		
	}
	
	/**
	 * Same pattern as loadNodeAssignHandler, but the class name from
	 * workflow_execute_assign_handler is handed to BpmController.
	 */
	private void loadWorkflowExecuteAssignHandler() throws InstantiationException, IllegalAccessException, ClassNotFoundException  {

		String workflowExecuteAssignHandlerClassName = this.getServletConfig().getInitParameter("workflow_execute_assign_handler");			
		bpmLogger.debug("workflowExecuteAssignHandlerClassName  is "+workflowExecuteAssignHandlerClassName);
		
		if (workflowExecuteAssignHandlerClassName == null) {
			return ;
		}
		
		BpmController.getInstance().setWorkflowExecuteAssignHandler(workflowExecuteAssignHandlerClassName);		
	}
	
	/**
	 * Only the exact string "false" for persistent_process_update skips loading; a missing flag or
	 * "FALSE" still deploys. An empty or missing persistent_process also skips.
	 */
	private void loadPersistentProcessConfig() throws ProcessException, IOException{
		bpmLogger.debug("loadPersistentProcessConfig before");
		
		//读取persistent_process_update=true||false
		String persistentProcessUpdate = this.getServletConfig().getInitParameter("persistent_process_update");	
		bpmLogger.debug("persistentProcessUpdate is "+persistentProcessUpdate);
		//读取persistent_process
		String persistentProcessPath = this.getServletConfig().getInitParameter("persistent_process");
		
		bpmLogger.debug("persistentProcessPath is "+persistentProcessPath);
		
		if ("false".equals(persistentProcessUpdate) || null == persistentProcessPath || "".equals(persistentProcessPath)) {
			return ;
		}
				
		//如果允许更新模板
		String[] persistentProcesses = persistentProcessPath.split(",");
		
		bpmLogger.debug("persistentProcesses's size is "+persistentProcesses.length);
		
		//开启事务
		ProcessTransactionManager.getInstance().beginTransaction();
		
		// Every deployXml call runs inside a single transaction opened and closed around this
		// loop; for example "a.xml, b.xml" deploys realPath+"a.xml" and then realPath+"b.xml", the
		// second after trimming.
		for (int i = 0; i < persistentProcesses.length; i++){
			bpmLogger.debug("persistentProcesses path is "+realPath+persistentProcesses[i]);
			//创建永久模板
			try {
				// Each file's failure is caught and logged, so one bad definition neither stops
				// the rest nor skips endTransaction. The log line above prints the untrimmed name.
				ProcessDefinitionManager.getInstance().deployXml(realPath+persistentProcesses[i].trim());
			} catch(Exception e) {
				bpmLogger.error("PersistentProcesses definition load error! PersistentProcesses path is "+realPath+persistentProcesses[i]);
			}
		}
		
		
		//事务结束
		ProcessTransactionManager.getInstance().endTransaction();						
		
		bpmLogger.debug("loadPersistentProcessConfig after");
	}

	/**
	 * Handles paths the same way as the persistent list but has no update flag and opens no
	 * transaction.
	 */
	private void loadTransientProcessConfig() throws IOException {
		bpmLogger.debug("loadTransientProcessConfig before");
		
		//读取transient_process
		String transientProcessPath = this.getServletConfig().getInitParameter("transient_process");
		
		bpmLogger.debug("transientProcessPath is "+transientProcessPath);
		
		if (null == transientProcessPath || "".equals(transientProcessPath)) {
			return ;
		}
		
		String[] transientProcesses = transientProcessPath.split(",");
		
		bpmLogger.debug("transientProcesses's size is "+transientProcesses.length);
				
		for (int i = 0; i < transientProcesses.length; i++){
			bpmLogger.debug("transientProcess path is "+realPath+transientProcesses[i]);
			//创建临时模板
			try {
				ProcessDefinitionManager.getInstance().createTransientProcessDefinitions(realPath+transientProcesses[i].trim());
			} catch(Exception e) {
				bpmLogger.error("TransientProcess definition load error! TransientProcess path is "+realPath+transientProcesses[i]);
			}
		}				
		
		bpmLogger.debug("loadTransientProcessConfig after");
	}	
	
	/**
	 * Both parameters are split, and each entry is trimmed and prefixed with realPath in place;
	 * for example rule_drls "r1.drl , r2.drl" becomes realPath+"r1.drl" and realPath+"r2.drl".
	 */
	private void loadRuleConfig() throws Exception {
		bpmLogger.debug("loadRuleConfig before");
		
		//读取rule_drls
		String[] nRuleGroup = null;
		String[] nRuleFlow   = null;
		
		String ruleGroup = this.getServletConfig().getInitParameter("rule_drls");
		
		bpmLogger.debug("rule groups is "+ruleGroup);
		
		String ruleFlow   = this.getServletConfig().getInitParameter("rule_flows");
		
		bpmLogger.debug("rule flows is "+ruleFlow);		
		
		if (null != ruleGroup && !"".equals(ruleGroup)){
			nRuleGroup = ruleGroup.split(",");
			for (int i = 0; i < nRuleGroup.length;i++){
				nRuleGroup[i] = this.realPath+nRuleGroup[i].trim();
			    bpmLogger.debug(" rule group is "+nRuleGroup[i]);
			}
		}
		
		if (null != ruleFlow && !"".equals(ruleFlow)){
			nRuleFlow = ruleFlow.split(",");
			for (int i = 0; i < nRuleFlow.length;i++){
				nRuleFlow[i] = this.realPath+nRuleFlow[i].trim();
			    bpmLogger.debug(" rule flow is "+nRuleFlow[i]);
			}
		}		
		
		// Groups and flows together use the two-argument load and groups alone the one-argument
		// load; flows without groups, or neither, load nothing.
		if (null != nRuleGroup && null != nRuleFlow ){
			RuleManager.getInstance().loadRuleFiles(nRuleGroup ,nRuleFlow);
		} else if (null != nRuleGroup) {
			RuleManager.getInstance().loadRuleFiles(nRuleGroup);
		}
		
		bpmLogger.debug("loadRuleConfig after");
	}
	
	/**
	 * Parses each listed file into a WebProcessConfig and merges them; with "a.xml,b.xml" the
	 * object read from a.xml becomes the result and b.xml's config is attached to it. The merged
	 * config is published both as the WEB_PROCESS_CONFIG servlet-context attribute and to
	 * WebProcessManager. An empty or missing parameter leaves both untouched.
	 */
	private void loadWebProcessConfig() throws IOException {
		bpmLogger.debug("loadWebProcessConfig before");
				
		//read web_process_config
			
		String initParam =this.getServletConfig().getInitParameter("web_process_config");
        
		bpmLogger.info("web_process_config is "+initParam);
		
		if (initParam == null || "".equals(initParam)){
			return;
		}
			
		//get the file path of all xml file
	    String[] confPathes = initParam.split(",");
	    WebProcessConfig webProcessConfig = null;
	    WebProcessConfig tempConfig = null;
	    for (int i =0 ;i< confPathes.length;i++){
	    	bpmLogger.info(realPath+confPathes[i].trim());
		    tempConfig = (WebProcessConfig)XmlParser.getInstance().readBeanFromFile(realPath+confPathes[i].trim(),WebProcessConfig.class);
		    // The first parsed object itself becomes the merge target, so attachWebProcessConfig
		    // changes that object rather than a copy.
		    if (webProcessConfig == null){
		    	webProcessConfig = tempConfig;
			    bpmLogger.debug("webProcessConfig "+i+" WebProcess size is "+(tempConfig.getWebProcesses() == null ? 0 : tempConfig.getWebProcesses().size()));
		    } else {
		    	webProcessConfig.attachWebProcessConfig(tempConfig);
		    }
	    }
	    
	    int size = 0;
	    // A null process list is logged as size 0.
	    if (webProcessConfig.getWebProcesses() != null){
	    	size = webProcessConfig.getWebProcesses().size();
	    }
	    bpmLogger.debug("webProcessConfig WebProcess size is "+size);
	    
	    bpmLogger.debug("webProcessConfig is "+webProcessConfig);

	  
	    // Stored in the servlet context so other web components of the application can read the
	    // same merged config.
	    this.getServletContext().setAttribute("WEB_PROCESS_CONFIG", webProcessConfig);

        WebProcessManager.getInstance().setWebProcessConfig(webProcessConfig);
  
        
		bpmLogger.debug("loadWebProcessConfig after");				
	}
	
	/**
	 * Empty handlers: GET and POST requests to this servlet produce no content.
	 */
	protected void doGet(HttpServletRequest request, HttpServletResponse response)
			throws ServletException {
	}

	protected void doPost(HttpServletRequest request, HttpServletResponse response)
			throws ServletException {
	}

	public void destroy() {

	}

}

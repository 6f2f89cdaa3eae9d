/*
 * Creates engine processes from named web process entries. A shared singleton holds a
 * WebProcessConfig. webProcessCreate looks up the entry by name and takes its process reference as
 * a definition name. It then asks ProcessManager to create that process and tags the new process
 * context with the web name. setWebProcessConfig must run before any create call, since the lookup
 * uses the stored config directly.
 */
package com.garnofen.framework.base.bpm.service;

import com.garnofen.framework.base.bpm.exception.ParameterException;
import com.garnofen.framework.base.bpm.exception.ProcessException;
import com.garnofen.framework.base.bpm.model.Process;
import com.garnofen.framework.base.bpm.util.BpmLogger;
import com.garnofen.framework.base.bpm.web.config.WebProcess;
import com.garnofen.framework.base.bpm.web.config.WebProcessConfig;

public class WebProcessManager {
	/**
	 * Built eagerly, so every caller of getInstance shares this one object and the config it
	 * holds.
	 */
	private static final WebProcessManager instance = new WebProcessManager();
	private WebProcessConfig webProcessConfig = null;
	
	protected static final BpmLogger bpmLogger = BpmLogger.getBpmLogger(WebProcessManager.class);
	
	public static WebProcessManager getInstance(){
		return instance;
	}
	
	public void setWebProcessConfig(WebProcessConfig config){
		bpmLogger.debug("WebProcessConfig is "+config);
		this.webProcessConfig = config;
	}
	
	public WebProcessConfig getWebProcessConfig(){
		return this.webProcessConfig;
	}
	
	public Process webProcessCreate(String webProcessName) 
    throws ProcessException, ParameterException {
		bpmLogger.debug("webProcessCreate before ");
		bpmLogger.debug("webProcessName is "+webProcessName);
		// Precondition: a config must already be set, because a null config fails on this call.
		WebProcess webProcess = webProcessConfig.getWebProcess(webProcessName);
		bpmLogger.debug("webProcess is "+webProcess);
		// An unknown name, or an entry without a process reference, returns null rather than
		// throwing, so callers must check the result.
		if(webProcess==null){
			return null;
		}
		String processDefinitionName = webProcess.getProcessRef();
		bpmLogger.debug("processDefinitionName is "+processDefinitionName);
		if(processDefinitionName==null){
			return null;
		}
		Process process = ProcessManager.getInstance().processCreate(processDefinitionName);
		bpmLogger.debug("process is "+process);
		// Stores the name of the web entry that started this process under the WEB_PROCESS_NAME
		// context key.
		process.getContext().setAttribute("WEB_PROCESS_NAME", webProcessName);
		bpmLogger.debug("webProcessCreate after ");
		return process;
	}

}

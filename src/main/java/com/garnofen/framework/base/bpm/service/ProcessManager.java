/*
 * Creates, lists, looks up, ends and deletes process instances, wrapping each jBPM ProcessInstance
 * in the Process model. Definitions come from ProcessDefinitionManager. Database work goes through
 * the calling thread's JbpmContext or GraphSession from ProcessTransactionManager, so those calls
 * need a transaction begun on that thread. Instances of -T template definitions are listed from
 * the processesByDefinition map rather than from the database.
 */
package com.garnofen.framework.base.bpm.service;

import com.garnofen.framework.base.bpm.exception.ProcessException;
import com.garnofen.framework.base.bpm.model.Process;
import com.garnofen.framework.base.bpm.util.BpmLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.jbpm.db.GraphSession;

public class ProcessManager {


	//------------------------------------------------------------
	// Process管理
	// 1. 创建process
	// 2. 查找process by name
	// 3. 查找process by id
	// 4. 结束process
	// 5. 结束process by id
	//------------------------------------------------------------

	// 单例对象
	private static final ProcessManager instance = new ProcessManager();

	/**
	 * Maps a definition name to an inner HashMap whose keys are process id strings and whose
	 * values are the instances; it is read only for -T names.
	 */
	private HashMap processesByDefinition = new HashMap();

	// 记录日志
	protected static final BpmLogger bpmLogger = BpmLogger.getBpmLogger(ProcessManager.class);

	// 构造函数
	private ProcessManager() {
	}

	// 获得单例对象方法
	public static ProcessManager getInstance() throws ProcessException{
	    return instance;
	}

	
	// 创建process
	public Process processCreate(String processDefinitionName) throws ProcessException{

		bpmLogger.debug(" processCreate before");
		bpmLogger.debug("processDefinitionName is " + processDefinitionName);
		org.jbpm.graph.def.ProcessDefinition processDefinition = (org.jbpm.graph.def.ProcessDefinition)ProcessDefinitionManager.getInstance().getProcessDefinition(processDefinitionName);

		bpmLogger.debug("processDefinition is " + processDefinition);

		// A missing definition is reported by logging and returning null, not by an exception.
		if(null == processDefinition) {
			bpmLogger.error("processDefinition " + processDefinitionName + "doesn't exist!");
			return null;
		}
			    
		org.jbpm.graph.exe.ProcessInstance jbpmProcessInstance = (org.jbpm.graph.exe.ProcessInstance)processDefinition.createInstance();

		if(null == jbpmProcessInstance) {
			bpmLogger.error("processInstance (" + processDefinitionName + ") create fail!");
			return null;
		}
		
		bpmLogger.debug("processInstance is " + jbpmProcessInstance);
		
		Process process = Process.getInstance(jbpmProcessInstance);
		bpmLogger.debug("processId is " + process.getId());
		// Only a Process that reports itself persistent is written through update(); otherwise the
		// new instance is returned without being saved here.
		if(process.isPersistent()){
			process.update();
		}
			
		bpmLogger.debug(" processCreate after");

		return process;
	}


	// 查找process by name
	public List findProcessInstanceByDefinition(String processDefinitionName)
			throws ProcessException {

		bpmLogger.debug("findProcessInstanceByDefinition before");

		// Callers must handle both null and empty results: null or empty names and templates
		// without instances give null, while an unknown non-template definition gives an empty
		// list.
		if (processDefinitionName == null || "".equals(processDefinitionName)) {
			return null;
		}

		bpmLogger.debug("processDefinitionName is " + processDefinitionName);


		if (processDefinitionName.endsWith("-T")) {
			HashMap processesById = (HashMap)processesByDefinition.get(processDefinitionName);
			List processInstances = null;
			if (processesById == null || processesById.size() == 0) {
				return null;
			}else{
				processInstances = new ArrayList();
				// Result order follows the inner HashMap's key iteration, not creation order.
				for (Iterator ite = processesById.keySet().iterator(); ite.hasNext();) {
					String key = (String) ite.next();
					bpmLogger.debug("processId is " + key);
					processInstances.add(processesById.get(key));
				}
				bpmLogger.debug("findProcessInstanceByDefinition after");
				return processInstances;
			}
		}

		
		
		// For a name that is not a template, an unknown definition gives an empty list.
		org.jbpm.graph.def.ProcessDefinition processDefinition = (org.jbpm.graph.def.ProcessDefinition)ProcessDefinitionManager.getInstance().getProcessDefinition(processDefinitionName);
		if (null == processDefinition) {
			bpmLogger.error("processDefinition " + processDefinitionName + "doesn't exist!");
			return new ArrayList();
		}
		org.jbpm.db.GraphSession graphSession = ProcessTransactionManager.getInstance().getGraphSession();
		// The id is that of the latest version found above, so only instances started under that
		// version are returned.
		List jbpmProcessInstances = graphSession.findProcessInstances(processDefinition.getId());

		List processInstances = new ArrayList();
		for (Iterator ite = jbpmProcessInstances.iterator(); ite.hasNext();) {

			org.jbpm.graph.exe.ProcessInstance jbpmProcessInstance = (org.jbpm.graph.exe.ProcessInstance) ite.next();
			bpmLogger.debug("processId is " + jbpmProcessInstance.getId());
			processInstances.add(Process.getInstance(jbpmProcessInstance));
		}
		bpmLogger.info("findProcessInstanceByDefinition after");

		return processInstances;
	}


	// 查找process by id
	public Process findProcessInstanceById(String processIdString) throws ProcessException {
	    if (null == processIdString || "".equals(processIdString)) {
			bpmLogger.error("processId is null!");
			return null;
		}

	    long processId = 0;
	    try{
		// A non-numeric id such as 12a is logged and gives null instead of an exception.
		processId = Long.parseLong(processIdString);
	    }catch(NumberFormatException ex){
		bpmLogger.error("processId(" + processIdString + ")is invalid!");
		return null;
	    }
	    // Reads the instance through the thread's JbpmContext, which throws ProcessException if no
	    // transaction was begun on this thread.
	    org.jbpm.graph.exe.ProcessInstance jbpmProcessInstance = (org.jbpm.graph.exe.ProcessInstance)ProcessTransactionManager.getInstance().getJbpmContext().getProcessInstance(processId);
	    return Process.getInstance(jbpmProcessInstance);
	}


	// 结束process
	public void endProcess(Process process) {

	    bpmLogger.debug(" endProcess before");
	    String processId = process.getId();
	    bpmLogger.debug("processName is " + process.getProcessDefinitionName());
	    bpmLogger.debug("processId is " + processId);
	   // Ending is delegated entirely to the Process; nothing is looked up or saved here.
	   process.end();
	   bpmLogger.debug("endProcess after");
	}


	// 结束process by id
	public void endProcessById(String processId) throws NumberFormatException,
			ProcessException {

	    bpmLogger.debug(" endProcessById before");
	    // Resolves the id through findProcessInstanceById(), so the same empty and non-numeric
	    // rules and the same transaction requirement apply.
	    Process process = findProcessInstanceById(processId);
	    
	    bpmLogger.debug("processName is " + process.getProcessDefinitionName());
	    bpmLogger.debug("processId is " + processId);
	   process.end();
	   bpmLogger.debug(" endProcessById after");
	}

	
	// 删除PersistentProcess by id
		public void removeProcessById(String processIdString) throws NumberFormatException,
				ProcessException {

			bpmLogger.debug("endProcessById before");

			if (null == processIdString || "".equals(processIdString)) {
				return;
			}
			bpmLogger.debug("processId is " + processIdString);
			GraphSession gs = ProcessTransactionManager.getInstance().getGraphSession();
			// Unlike findProcessInstanceById(), a non-numeric id here throws NumberFormatException
			// to the caller; deletion goes through the thread's GraphSession.
			gs.deleteProcessInstance(Long.valueOf(processIdString));
			
			bpmLogger.debug("endProcessById after");
		}

}

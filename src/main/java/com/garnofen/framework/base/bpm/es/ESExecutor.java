/*
 * Runs one business process through ProcessManager and hands back the output named outputName. A
 * new process is created and fed the start node's input. A stored process is resumed by re-running
 * its ready nodes. The factory methods fill the state, and call picks the path: a new process with
 * a jBPM context bound to the thread goes to the taskESExecutor bean while the caller blocks on a
 * FutureTask; anything else runs inline. The run methods never throw; they store failures in
 * executionException, which call rethrows after DumpUtils is cleared.
 */
package com.garnofen.framework.base.bpm.es;

import com.garnofen.framework.base.Constants;
import com.garnofen.framework.base.bpm.exception.EsException;
import com.garnofen.framework.base.bpm.exception.ParameterException;
import com.garnofen.framework.base.bpm.exception.ProcessException;
import com.garnofen.framework.base.bpm.model.ProcessNode;
import com.garnofen.framework.base.bpm.service.ProcessManager;
import com.garnofen.framework.base.bpm.service.ProcessTransactionManager;
import com.garnofen.framework.base.bpm.util.BpmLogger;
import com.garnofen.framework.base.service.dump.DumpUtils;
import com.garnofen.framework.base.util.spring.Application;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.jbpm.JbpmContext;
import org.springframework.core.task.TaskExecutor;

/*
* ES 流程执行器: 新建或继续执行流程,返回结果并捕获执行异常
*/
public class ESExecutor{

	
		private String businessName=null;  	//ES 执行流程名
		private Serializable inputValue=null;			//新发起服务指定的节点的输入值
		private String inputName=null;		//新发起服务指定的节点的输入名称	
		private String outputName=null;      //返回结果的名称				
		
		private Serializable result=null;				//返回结果		
		private volatile boolean isNewProcess=true;	//是否是一个新的流程
		private HashMap<String ,String> nodeActions = null; 	//节点执行操作  只有非新流程的才有
		private com.garnofen.framework.base.bpm.model.Process process = null; //自定义的流程实例对象 
		private String processInstanceId=null;					//ES 流程实例ID
		
		/**
		 * Written by the run paths instead of throwing; call rethrows it once the run and its
		 * cleanup are done.
		 */
		private EsException executionException = null;		//执行过程的捕获到的异常
		
		/**
		 * Per-instance lock taken only on the pooled-thread path; it serialises concurrent runs of
		 * the same executor object, not of different ones.
		 */
		private final Lock processLock=new ReentrantLock();
		
		
		protected static BpmLogger bpmLogger=BpmLogger.getBpmLogger(ESExecutor.class);
		/**
		 * Static, so one handler is shared by every executor and must be installed through
		 * setEsPersistentHandler before any process is resumed or saved.
		 */
		private static EsPersistentHandler persistentHandler = null;
	
		/**
		 * Opens a transaction on the ProcessTransactionManager singleton; pair each call with
		 * EsPersistentOperationEnd.
		 */
		public static void EsPersistentOperationStart() throws ProcessException{
		     ProcessTransactionManager.getInstance().beginTransaction();
	    }
	     	
		public static void EsPersistentOperationEnd() throws ProcessException{
			 ProcessTransactionManager.getInstance().endTransaction();
		}
		
		
		/**
			* 创建一个新流程的执行器
		*/
		public static ESExecutor getNewInstance(String businessName,String inputName,Serializable inputValue,String outputName){
				// process stays null until call has run, so setAttribute, getAttribute and the
				// save/destroy methods need call to come first on this path.
				ESExecutor expretion = new ESExecutor();				
				expretion.isNewProcess = true;	
				expretion.businessName = businessName;
				expretion.inputName = inputName;
				expretion.inputValue = inputValue;  //具体的节点的输入值
				expretion.outputName = outputName;		
				
			  return expretion;
		}
		
		
		/**
			*查询已存在的需要继续执行的流程
		*/
		public static ESExecutor getExistedInstance(String processInstanceId,HashMap<String ,String> nodeActions,String outputName) throws ProcessException{	
			   // Loads the stored process at once so businessName can be taken from its TopES
			   // attribute. inputName and inputValue stay null, so the resume loop sets no node
			   // inputs on this path.
			   ESExecutor executor = new ESExecutor();
		       executor.isNewProcess = false;
		       executor.processInstanceId = processInstanceId;
		       executor.outputName =outputName;	 			
		       executor.nodeActions = nodeActions;
		       executor.process = ProcessManager.getInstance().findProcessInstanceById(processInstanceId);
		       executor.businessName = (String) executor.process.getContext().getAttribute("TopES");
		       return executor;
		}
	
	public ESExecutor(){}
	
	/**
	 * Leaves isNewProcess at its default true, so call treats the result as a new process.
	 */
	public ESExecutor(String businessName,String inputName,Serializable inputValue,String outputName){
		this.businessName = businessName;
		this.inputName = inputName;
		this.inputValue = inputValue;  //具体的节点的输入值
		this.outputName = outputName;	
	}
	
	
	//1.在事务中的新流程分给其他线程执行 2.否则在当前线程新建或继续执行流程
	public Serializable call() throws Exception{	
		
				// A context bound to this thread is taken to mean the caller is inside a
				// transaction.
				JbpmContext jbpmContext = JbpmContext.getCurrentJbpmContext();
				bpmLogger.info("jbpmContext:"+jbpmContext);
				
				bpmLogger.info("Current MainThread Name:"+Thread.currentThread().getName());
				bpmLogger.info("Current MainThread ID:"+Thread.currentThread().getId());
				
				// Only new processes are moved to another thread; a resumed process always runs
				// inline, even inside a transaction.
				if(jbpmContext!=null&&isNewProcess){	//在事务中 且是新的流程有专门的线程执行
						executeInTaskExecutor();		
				}else{
					
					// The finally below closes and clears this timing even when the run records a
					// failure.
					DumpUtils.setStartTime();
					DumpUtils.setBusinessName(businessName);	
					
					try {
						if(isNewProcess){
		    				startNewProcess();
		    			}else{
		    				resumeExistingProcess();
		    			}
					} finally{
						DumpUtils.setEndTime();	
						
						DumpUtils.clear();
					}
				}
				
				// Both branches record failures here rather than throwing them, so this is the
				// single point where a run error reaches the caller.
				if(executionException!=null){
					throw executionException;
				}
				return result;
	}
	
	
	private void executeInTaskExecutor() throws Exception{
		  // Without an application context there is no executor: this logs and returns with result
		  // and executionException untouched, so call returns null.
		  if(Application.getInstance() == null)
		  {
			  bpmLogger.error("ESExecutor call taskESExecutor is null ");
			  bpmLogger.error("Current MainThread Name:"+Thread.currentThread().getName());
		      bpmLogger.error("Current MainThread ID:"+Thread.currentThread().getId());
		      return ;
		  }
		  TaskExecutor taskExecutor = (TaskExecutor) Application.getInstance().getBean("taskESExecutor");
		   
		   // The task returns only the worker's log text; the result and any error travel back
		   // through this instance's fields.
		   Callable<String> task = new Callable<String>(){
			   public String call()
			    {
				   bpmLogger.info("Current Thread Name:"+Thread.currentThread().getName());
				   bpmLogger.info("Current Thread ID:"+Thread.currentThread().getId());
				   
				   return ESExecutor.invokeSubThread(ESExecutor.this);
			   }
		   };
		   
		   bpmLogger.info("Before Sub Task Current MainThread Name:"+Thread.currentThread().getName());
		   bpmLogger.info("Before Sub Task Current MainThread ID:"+Thread.currentThread().getId());   
		  
		   //Task with a return value
		   FutureTask<String> futureTask = new FutureTask<String>(task);
		   String subThreadLog = "";
		   // notifyAll needs the futureTask monitor, which this block holds; without it those
		   // calls would throw IllegalMonitorStateException.
		   synchronized (futureTask) {
			   taskExecutor.execute(futureTask);
			  
			    //主线程等待子线程结果
			    try {
			    	 subThreadLog =  futureTask.get();
		         }catch (InterruptedException e) {
		        	futureTask.notifyAll();
		            throw new Exception(e);
		         } catch (ExecutionException e) {
		        	futureTask.notifyAll();
		            // A RuntimeException from the worker is rethrown unwrapped; any other cause is
		            // wrapped in a plain Exception.
		            if(e.getCause() instanceof RuntimeException){
		            	throw (RuntimeException)e.getCause();   //子线程可能出现的RunTime异常,主线程也抛出去
		            }
		            throw new Exception(e.getCause());
		         }
		   }
		   // Appends the worker's log to this thread's log. For example, main "A" and worker "B"
		   // give "AB"; a null main value concatenates as the text "null".
		   if(null != subThreadLog && !"".equals(subThreadLog))
		   {
		      bpmLogger.info("After Sub Task Current MainThread Name:"+Thread.currentThread().getName());
		      bpmLogger.info("After Sub Task Current MainThread ID:"+Thread.currentThread().getId());
		      bpmLogger.info("subLog:"+"\n"+subThreadLog);
		      String mainThreadLog = Constants.CURRENT_THREAD_VARIABLE.get();
		      subThreadLog = mainThreadLog+subThreadLog;
		      Constants.CURRENT_THREAD_VARIABLE.set(subThreadLog);
		      subThreadLog = "";
		      mainThreadLog = "";
		   }
		   subThreadLog = "";
	}
	
	/**
	 * Worker-side body. It mirrors call's inline branch but holds processLock, then hands back and
	 * clears this thread's CURRENT_THREAD_VARIABLE so the pooled thread carries no log into its
	 * next task.
	 */
	private String runInSubThread(){
		DumpUtils.setStartTime();
		DumpUtils.setBusinessName(businessName);
		
		try {
			processLock.lock();
			if(isNewProcess){
				startNewProcessLocked();
			}else{
				resumeExistingProcessLocked();
			}
		} finally{
			processLock.unlock();
			DumpUtils.setEndTime();	
			
			DumpUtils.clear();
		}
		
		//DEBUG
		bpmLogger.info("Current SubThread Name:"+Thread.currentThread().getName());
		bpmLogger.info("Current SubThread ID:"+Thread.currentThread().getId());
		// Read before being reset, because the same pooled thread may serve later tasks.
		String subThreadLog = Constants.CURRENT_THREAD_VARIABLE.get();
		
		Constants.CURRENT_THREAD_VARIABLE.set(null);
		
		return subThreadLog;
	}
	

	/**
	 * Creates the process and marks TopES on its context. It then feeds the start node's
	 * StartAction, executes that node, and reads outputName from the same node's EndAction.
	 */
	private void startNewProcessLocked(){
		  //新流程发起
	       
	      ProcessNode  outerServiceNode = null;	
	      try {
				// A creation failure is recorded and the method returns before process is used.
				process = ProcessManager.getInstance().processCreate(businessName);
		  } catch (Exception e) {
				executionException = new EsException(e);			
				bpmLogger.error("服务创建失败：["+businessName+"]");
				return;
		  }
	      
	       try{  
	    	    process.getContext().setAttribute("TopES", businessName);   		 //设置顶层ES  便于后面的服务节点取值,便于保存到数据库查询	 
	    	    bpmLogger.info("TopES:"+process.getContext().getAttribute("TopES"));
	    	    
	    	    outerServiceNode = process.getReadyNodeByNodeName("start");			//第一个节点是 start , start第一个ACTION 是  StartAction
	    	    bpmLogger.info(outerServiceNode.getName());
		    	outerServiceNode.setInputParameterValue("StartAction", inputName, inputValue);          //设置流程的初始输入
		    	outerServiceNode.execute();
		      	
		    	// If the output is not Serializable, the cast throws ClassCastException, which
		    	// lands in the catch and is reported through handleNodeError.
		    	result = (Serializable) outerServiceNode.getOutputParameterValue("EndAction", outputName);
		    	
		    	
	    	   }catch(Exception e){
	    		    handleNodeError(e,outerServiceNode);
	    	   }
	}	
	
	
	/*
	 * 继续执行流程:只执行流程的待执行节点
	 */
	private void resumeExistingProcessLocked(){
		//继续流程,此时的节点都存在
		  ProcessNode serviceNode = null;		
		  
		    try{
		    	  // Reloaded even though getExistedInstance already loaded it, so any earlier
		    	  // instance in the field is replaced.
		    	  process = ProcessManager.getInstance().findProcessInstanceById(processInstanceId);	  //查询流程,节点的输入ACTION需要重新设置
		    	  businessName = (String) process.getContext().getAttribute("TopES");  
		    	  bpmLogger.info("TopES:"+process.getContext().getAttribute("TopES"));
		    	  
		    	  List<ProcessNode> readyNodeList =  (List<ProcessNode>)process.getAllReadyNodeList();
		    	  int size = readyNodeList.size();
		    	  for(int i=0;i<size; i++){
		    	  		serviceNode = (ProcessNode)readyNodeList.get(i);
		    	  		String nodeName = serviceNode.getName();  
		    	  		bpmLogger.info(serviceNode.getName());
		    	  		//1.设置节点的输入参数
		    	  		if(inputName!=null&&inputValue!=null){
		    	  			serviceNode.setInputParameterValue("StartAction", inputName, inputValue);
		    	  		}
		    	  		
		    	  		//2.按节点操作重新执行或继续执行
		    	  		if("CURRENT".equals(nodeActions.get(nodeName))){
		    	  			serviceNode.retryExecute();
		    	  		}else if("NEXT".equals(nodeActions.get(nodeName))){
		    	  			serviceNode.currentExecute();
		    	  		}else{
		    	  			serviceNode.currentExecute(); //不存在后续操作的,暂时也放入待执行节点
		    	  		}
		    	  }
		    	 
		    	  //在nodeAutoExecute 重新添加下一个待执行节点
		    	  process.nodeAutoExecute();
		    	  
		    	  // The output comes from the last ready node in the list. With an empty list
		    	  // serviceNode is still null, and the resulting NullPointerException is recorded
		    	  // as a plain error.
		    	  result = (Serializable) serviceNode.getOutputParameterValue("EndAction", outputName);
			    	
		     }catch(Exception e){
		    	  handleNodeError(e,serviceNode);		//记录异常,由call抛出
		     }finally{
		    	 // The process is persisted even after a failure; a persistence error is logged and
		    	 // reported by call when no earlier error was recorded. Requires setEsPersistentHandler to have run.
		    	 try {
		    		 persistentHandler.processUpdate(process); 
				} catch (Exception e) {
					bpmLogger.error(e.getMessage());
					if(executionException==null){
						executionException = new EsException(e);
					}
				}
		     }	
	}
	
	//新流程
	private void startNewProcess(){
		  //新流程发起
	       
	      ProcessNode  outerServiceNode = null;	
	      try {
				process = ProcessManager.getInstance().processCreate(businessName);
		  } catch (Exception e) {
				executionException = new EsException(e);			
				bpmLogger.error("服务创建失败：["+businessName+"]");
				return;
		  }
	      
	       try{  
	    	    process.getContext().setAttribute("TopES", businessName);   		 //设置顶层ES  便于后面的服务节点取值,便于保存到数据库查询	 
	    	    bpmLogger.info("TopES:"+process.getContext().getAttribute("TopES"));
	    	    
	    	    outerServiceNode = process.getReadyNodeByNodeName("start");			//第一个节点是 start , start第一个ACTION 是  StartAction
	    	    bpmLogger.info(outerServiceNode.getName());
		    	outerServiceNode.setInputParameterValue("StartAction", inputName, inputValue);          //设置流程的初始输入
		    	outerServiceNode.execute();
		      	
		    	result = (Serializable) outerServiceNode.getOutputParameterValue("EndAction", outputName);
		    	
		    	
	    	   }catch(Exception e){
	    		    handleNodeError(e,outerServiceNode);
	    	   }
	}	
	
	
	/**
	 * Inline twin of resumeExistingProcessLocked with the same persistence rule in its finally
	 * block.
	 */
	private void resumeExistingProcess(){
			//继续流程,此时的节点都存在
			  ProcessNode serviceNode = null;		
			  
			    try{
			    	  process = ProcessManager.getInstance().findProcessInstanceById(processInstanceId);	  //查询流程,节点的输入ACTION需要重新设置
			    	  businessName = (String) process.getContext().getAttribute("TopES");  
			    	  bpmLogger.info("TopES:"+process.getContext().getAttribute("TopES"));
			    	  
			    	  List<ProcessNode> readyNodeList =  (List<ProcessNode>)process.getAllReadyNodeList();
			    	  int size = readyNodeList.size();
			    	  for(int i=0;i<size; i++){
			    	  		serviceNode = (ProcessNode)readyNodeList.get(i);
			    	  		String nodeName = serviceNode.getName();  
			    	  		bpmLogger.info(serviceNode.getName());
			    	  		//1.设置节点的输入参数
			    	  		if(inputName!=null&&inputValue!=null){
			    	  			serviceNode.setInputParameterValue("StartAction", inputName, inputValue);
			    	  		}
			    	  		
			    	  		//2.按节点操作重新执行或继续执行
			    	  		if("CURRENT".equals(nodeActions.get(nodeName))){
			    	  			serviceNode.retryExecute();
			    	  		}else if("NEXT".equals(nodeActions.get(nodeName))){
			    	  			serviceNode.currentExecute();
			    	  		}else{
			    	  			serviceNode.currentExecute(); //不存在后续操作的,暂时也放入待执行节点
			    	  		}
			    	  }
			    	 
			    	  //在nodeAutoExecute 重新添加下一个待执行节点
			    	  process.nodeAutoExecute();
			    	  
			    	  result = (Serializable) serviceNode.getOutputParameterValue("EndAction", outputName);
				    	
			     }catch(Exception e){
			    	  handleNodeError(e,serviceNode);		//记录异常,由call抛出
			     }finally{
			    	 try {
			    		 // Runs even after a node failure. A persistence error is kept only when
			    		 // no earlier error was recorded, so the first failure wins.
			    		 persistentHandler.processUpdate(process); 
					} catch (Exception e) {
						bpmLogger.error(e.getMessage());
						if(executionException==null){
							executionException = new EsException(e);
						}
					}
			     }	
	}
	
	
	/**
	 * Saves the process model, then returns whatever the handler's processSave returns; both need
	 * process to be populated.
	 */
	public String esProcessInstSave() throws Exception{		
			process.save();
			return persistentHandler.processSave(process); 
	}
	
	/**
	 * Removes the process from ProcessManager by its id.
	 */
	public void esProcessInstDestroy() throws Exception{	
		ProcessManager.getInstance().removeProcessById(process.getId());
	}
	
	
	
	/**
	 * With no node, it wraps e as is. Otherwise it lists each ready node of the node's process on
	 * its own line, followed by e's message, and attaches the context's TransRecord. For example,
	 * ready nodes a and b with message x give two failure lines for a and b, then x.
	 */
	private void handleNodeError(Exception e,ProcessNode node){
		if(node==null){
			bpmLogger.error(e.getMessage());
			executionException = new EsException(e);
			return;
		}
		Set nodes =node.getProcess().getReadyNodeMap().keySet();
		
		if(nodes==null) return;
		StringBuffer nodesStr=new StringBuffer();
		Iterator temp=nodes.iterator();
		while(temp.hasNext()){
			nodesStr=nodesStr.append("\n服务节点调用失败：[").append(temp.next()).append("]");
		}	
		
		nodesStr.append("\n").append(e.getMessage());
		
		
		bpmLogger.error(nodesStr.toString());

		// If TransRecord cannot be read, the error falls back to wrapping e alone and the node
		// list is dropped.
		try {
			executionException = new EsException(nodesStr.toString(),(Serializable)node.getProcess().getContext().getAttribute("TransRecord"));
		} catch (ParameterException e1) {
			executionException = new EsException(e);
		}
	}
	
	
	
	/**
	 * Delegates to the process context, so process must already be set.
	 */
	public void setAttribute(String name,Object attribue) throws ParameterException{
		process.getContext().setAttribute(name, attribue);
	}
	
	public Object getAttribute(String name) throws ParameterException{
		return process.getContext().getAttribute(name);
	}
	
	/**
	 * Replaces the handler for every executor, including those mid-run.
	 */
	public static void setEsPersistentHandler(EsPersistentHandler esPersistent){
		persistentHandler = esPersistent;
	}
	
	public com.garnofen.framework.base.bpm.model.Process getProcess(){
		return this.process;
	}
	
	
	/**
	 * Static bridge through which the anonymous Callable reaches the private runInSubThread.
	 */
	static String invokeSubThread(ESExecutor instance){		
		return instance.runInSubThread();
	}
}

package com.garnofen.framework.base.bpm;

import com.garnofen.framework.base.cnc.transfer.reqres.TransRecord;

/**
 * 工作流服务
 */
public interface WorkflowService {
	/**
	 * 流程执行后处理任务信息
	 * 
	 * @throws Exception 
	 */
	String processExecute(TransRecord requestTr,TransRecord responseTr) throws Exception;
	/**
	 * 流程取消后处理任务信息
	 * 
	 * @throws Exception 
	 */
	void processCancel(TransRecord requestTr,TransRecord responseTr) throws Exception;
	
}

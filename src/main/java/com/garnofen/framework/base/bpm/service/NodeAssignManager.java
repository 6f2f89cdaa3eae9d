/*
 * Keeps one NodeAssignHandler for the whole application, shared through a singleton and set either
 * as an object or by class name.
 */
package com.garnofen.framework.base.bpm.service;

import com.garnofen.framework.base.bpm.assign.NodeAssignHandler;
import com.garnofen.framework.base.bpm.util.BpmLogger;

public class NodeAssignManager {


	//------------------------------------------------------------
	// 设置人员分派处理类型
	//------------------------------------------------------------

	// 单例对象
	private static final NodeAssignManager instance = new NodeAssignManager();

	// 记录日志
	protected static final BpmLogger bpmLogger = BpmLogger.getBpmLogger(NodeAssignManager.class);

	// 分派处理类
	private NodeAssignHandler nodeAssignHandler = null;


	// 获得单例对象方法
	public static NodeAssignManager getInstance(){
		return instance;
	}


	public NodeAssignHandler getNodeAssignHandler(){
		return nodeAssignHandler;
	}

	public void setNodeAssignHandler(NodeAssignHandler nodeAssignHandler){
		this.nodeAssignHandler = nodeAssignHandler;
	}

	public void setNodeAssignHandler(String assignClass)
			throws InstantiationException, IllegalAccessException,
			ClassNotFoundException {
		NodeAssignHandler nodeAssignHandler = null;
		// The named class needs a public no-argument constructor and must implement
		// NodeAssignHandler, or a ClassCastException follows; because the field is assigned only
		// after this line, any failure leaves the previous handler in place.
		nodeAssignHandler = (NodeAssignHandler)Class.forName(assignClass).newInstance();
		
		this.nodeAssignHandler = nodeAssignHandler;
	}

	



}

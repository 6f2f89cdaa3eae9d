package com.garnofen.framework.base.todiscard.framework.adapter;

import com.garnofen.framework.mibs.cnc.transtemp.TransTemp;

import java.util.List;

/**
 * 适配lei 
 * 
 * 用于定义不同通信方式的接口
 *
 */
public interface IAdapter  {
	
	/**
	 * 创建连接动作
	 * @return 结果
	 */
	int createConnect();
	
	
	
	/**
	 * Adapter操作相关接口。
	 * @param transList TransTemp指令链表
	 * @return 返回转义后执行结果
	 */
	public List<TransTemp> excute(List<TransTemp> transList);
	
	/**
	 * 断开连接动作
	 * @return 结果
	 */
	int disConnect();
}

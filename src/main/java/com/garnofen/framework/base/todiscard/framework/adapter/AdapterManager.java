package com.garnofen.framework.base.todiscard.framework.adapter;

import com.garnofen.framework.mibs.cnc.transtemp.TransTemp;

import java.util.List;

/**
 * Adapter适配器管理工具类，封装相关操作。
 */
public class AdapterManager {

	/** 适配器接口  */
	public IAdapter adapterService = null;
	
	/** json转后TransTemp指令列表 */
	public List<TransTemp> transList = null;

	/**
	 * 获取适配器接口实现类。
	 * @return 适配器接口
	 */
	public IAdapter getAdapterService() {
		return adapterService;
	}

	/**
	 * 获取适配器接口实现类。
	 * @param adapterName 适配器名称
	 * @return 适配器接口
	 */
	public IAdapter getAdapterService(String adapterName) {
		// The name is ignored; both overloads return the same injected adapter.
		return adapterService;
	}
	
	/**
	 * 执行Adapter适配器相关功能。
	 * @return 返回转义后执行结果
	 */
	public List<TransTemp> excute() {
		// Both the adapter and the list must be set before calling, or a NullPointerException is
		// thrown.
		return adapterService.excute(transList);
	}

	/**
	 * 设置适配器接口实现类。
	 * @param adapterService 适配器接口
	 */
	public void setAdapterService(IAdapter adapterService) {
		this.adapterService = adapterService;
	}

	/**
	 * 获取TransTemp指令链表。
	 * @return TransTemp链表
	 */
	public List<TransTemp> getTransList() {
		return transList;
	}

	/**
	 * 设置TransTemp指令链表。
	 * @param transList TransTemp链表
	 */
	public void setTransList(List<TransTemp> transList) {
		this.transList = transList;
	}	
	
}

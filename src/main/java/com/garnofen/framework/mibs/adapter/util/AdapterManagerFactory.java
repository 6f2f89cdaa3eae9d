/*
 * Picks which injected IAdapter the inherited AdapterManager runs, based on the comm type in the
 * first transaction's host info. Code 7 selects the ELINK adapter; 8, a missing host or any other
 * code selects WTC. The setters have to run before initAdapter, or the chosen adapter is null.
 */
package com.garnofen.framework.mibs.adapter.util;

import com.garnofen.framework.base.todiscard.framework.adapter.AdapterManager;
import com.garnofen.framework.base.todiscard.framework.adapter.IAdapter;
import com.garnofen.framework.mibs.cnc.transtemp.HostInfo;
import com.garnofen.framework.mibs.cnc.transtemp.TransTemp;

import java.util.List;

public class AdapterManagerFactory extends AdapterManager implements
		AdapterManagerService {

	/** 注入调用WTC的adapter实体 */
	private IAdapter wtcAdapterService;

	/** 注入调用ELINK的adapter实体 */
	private IAdapter elinkAdapterService;

	
	/**
	 * @desc initAdapter：初始化Adapter<br/>
	 * @param transList
	 *            - TransList对象
	 * @return boolean
	 */
	public boolean initAdapter(List<TransTemp> transList) {

		/** 为当前交易链集合赋值 */
		setTransList(transList);

		HostInfo host = null;

		// A null or empty list returns false, after setTransList has already stored it.
		if (transList != null && transList.size() >= 1) {
			// Only the first transaction's host decides the adapter for the whole chain.
			host = transList.get(0).getHostInfo();

			if (null == host) {
				// 无主机信息时按WTC处理
				return adapterCreateFactory(8);
			} else {
				return adapterCreateFactory(host.getICommType());
			}
		}
		return false;
	}

	/**
	 * @desc 工厂类，创建对应的Adapter，如WTCAdapter
	 * @param adapterType
	 * @return
	 */
	public boolean adapterCreateFactory(int adapterType) {

		switch (adapterType) {
		//ELINK协议
		case 7:
			setAdapterService(elinkAdapterService);
			return true;

		//WTC协议
		case 8:
			setAdapterService(wtcAdapterService);
			return true;

		// Unknown codes fall back to WTC, so this method returns true for every input.
		default:
			setAdapterService(wtcAdapterService);
			return true;
		}
	}
	

	public void setWtcAdapterService(IAdapter wtcAdapterService) {
		this.wtcAdapterService = wtcAdapterService;
	}

	public void setElinkAdapterService(IAdapter elinkAdapterService) {
		this.elinkAdapterService = elinkAdapterService;
	}

}

/*
 * Holds one IAdapter and a transaction list and runs the list through that adapter; the resource
 * adapter accessors keep nothing.
 */
package com.garnofen.framework.base.todiscard.jca;

import java.util.List;

import javax.resource.ResourceException;
import javax.resource.spi.ResourceAdapter;

public class AdapterManager {

	public IAdapter adapterService;
	
	public List<TransTemp> transList;//交易任务链表
	
	public IAdapter getAdapterService() {
		
		return adapterService;
	}
	
	/**
	 * Ignores adaptername and returns the same single adapter as the no-argument getter.
	 */
	public IAdapter getAdapterService(String adaptername) {
		
		return adapterService;
	}
	
	/**
	 * Passes the stored list, which may be null, to the adapter; adapterService must be set or
	 * this throws NullPointerException.
	 */
	public List<TransTemp> excute(){
		return adapterService.excute(transList);
	}
	public void setAdapterService(IAdapter adapterService) {
		this.adapterService = adapterService;
	}
	public List<TransTemp> getTransList() {
		return transList;
	}
	public void setTransList(List<TransTemp> transList) {
		this.transList = transList;
	}
	public ResourceAdapter getResourceAdapter() {
		return null;
	}
	public void setResourceAdapter(ResourceAdapter resourceAdapter)
			throws ResourceException {
		
	}

}

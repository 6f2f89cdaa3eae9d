/*
 * Runs a transaction list through an AdapterManager: call copies transList into the manager and
 * then invokes its excute, returning whatever the manager's adapter returns.
 */
package com.garnofen.framework.base.todiscard.jca;

import java.util.List;

public class AdapterCaller {
	
	
	public  AdapterManager adaperMan;
	
	public List<TransTemp> transList;
	
	/**
	 * adaperMan must be set first; setTransList has to come before excute because the manager
	 * reads its own list field, not this one.
	 */
	public List<TransTemp> call()
	{
		adaperMan.setTransList(transList);
		return adaperMan.excute();
		
	}

	public AdapterManager getAdaperMan() {
		return adaperMan;
	}

	public void setAdaperMan(AdapterManager adaperMan) {
		this.adaperMan = adaperMan;
	}

	public List<TransTemp> getTransList() {
		return transList;
	}

	public void setTransList(List<TransTemp> transList) {
		this.transList = transList;
	}
}

/*
 * Picks one of three injected IAdapter services for the inherited excute, based on the
 * communication type of a transaction list's first entry. initAdapter stores the list in the
 * parent, then calls adapterCreateFactory, which installs the chosen service as adapterService; a
 * service whose setter was never called installs as null.
 */
package com.garnofen.framework.base.todiscard.jca;

import java.util.List;

import javax.resource.spi.ResourceAdapterAssociation;

public class AdapterManagerFactory extends AdapterManager implements ResourceAdapterAssociation{
	
	private IAdapter wtcAdapterService;
	private IAdapter elinkAdapterService;
	private IAdapter sapAdapterService;

	public boolean initAdapter(List<TransTemp> xWtcTransList){
		
		// Stored before the checks, so a null or empty list still replaces the previous one while
		// the method returns false.
		this.setTransList(xWtcTransList);
		TransTemp node;
		
		if (null == xWtcTransList)
			return false;
		
		if (xWtcTransList.size() < 1)
			return false;
		
		node = xWtcTransList.get(0);
		
		HostInfo hostinfo = node.getHostInfo();
		
		if(null == hostinfo)
			return this.adapterCreateFactory(AdapterConstants.ADAPTER_COMMTYPE_TUXEDO);
		else
			return this.adapterCreateFactory(hostinfo.getICommType());
	}
	
	
	/**
	 * Always returns true; e.g. 7 picks elink and 9 picks sap, while 8, 1 or 0 all install wtc.
	 */
	public boolean adapterCreateFactory(int iCommType){
		
		switch(iCommType){
		case AdapterConstants.ADAPTER_COMMTYPE_TUXEDO:
			this.setAdapterService(wtcAdapterService);
			break;
			
		case AdapterConstants.ADAPTER_COMMTYPE_TCPIP:
			this.setAdapterService(elinkAdapterService);

			break;
			
		case AdapterConstants.ADAPTER_COMMTYPE_RFC:
			this.setAdapterService(sapAdapterService); 
			
			break;
			
		default:
			this.setAdapterService(wtcAdapterService);
			
		}
		
		return true;
	}
	
	public void setWtcAdapterService(IAdapter wtcAdapterService) {
		this.wtcAdapterService = wtcAdapterService;
	}

	public void setElinkAdapterService(IAdapter elinkAdapterService) {
		this.elinkAdapterService = elinkAdapterService;
	}

	public IAdapter getSapAdapterService() {
		return this.sapAdapterService;
	}

	public void setSapAdapterService(IAdapter sapAdapterService) {
		this.sapAdapterService = sapAdapterService;
	}

	public IAdapter getElinkAdapterService() {
		return this.elinkAdapterService;
	}

	public IAdapter getWtcAdapterService() {
		return this.wtcAdapterService;
	}
	
	
}

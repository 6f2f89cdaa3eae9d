/*
 * Holds a routing pair of channel identifiers, source and destination, each starting as an empty
 * string rather than null and exposed through plain getters and setters.
 */
package com.garnofen.framework.base.cnc.transfer.mapping.head;

/**
 * 功能描述：适配器路由信息<br>
 * mapping的适配器路由对象<br>
 * <br>
 * 
 */
public class AdapterRouteBean {
	/**
	 * 请求渠道ID adapterID：ADP_ISC adapterID：ADP_WEB adapterID：ADP_PLATFORM
	 */
	private String sourceID = "";
	/**
	 * 响应渠道ID adapterID：ADP_ISC adapterID：ADP_WEB adapterID：ADP_PLATFORM
	 */
	private String destinationID = "";

	public String getDestinationID() {
		return destinationID;
	}

	public void setDestinationID(String destinationID) {
		this.destinationID = destinationID;
	}

	public String getSourceID() {
		return sourceID;
	}

	public void setSourceID(String sourceID) {
		this.sourceID = sourceID;
	}
}

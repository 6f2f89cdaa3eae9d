package com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.headerModel;

/**
 * Adapter route: the source system and the destination whose id picks the adapter
 * (routeCfg.properties).
 */
public class AdapterRoute implements java.io.Serializable, Cloneable {

	private String sourceID;
	private String destinationID;

	/**
	 * This is a shallow copy. Both fields are Strings, so the clone shares nothing that can
	 * change.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	public String getSourceID() {
		return sourceID;
	}

	public void setSourceID(String sourceID) {
		this.sourceID = sourceID;
	}

	public String getDestinationID() {
		return destinationID;
	}

	public void setDestinationID(String destinationID) {
		this.destinationID = destinationID;
	}
}

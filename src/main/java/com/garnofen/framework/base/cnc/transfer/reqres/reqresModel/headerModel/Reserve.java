/*
 * Reserved header node holding a name, a type and a flag as Strings, with plain accessors and a
 * clone.
 */
package com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.headerModel;

/**
 * Reserved node of the header: name, type and flag.
 */
public class Reserve implements java.io.Serializable, Cloneable {

	private String reserveName;
	private String reserveType;
	private String reserveFlag;

	@Override
	public Object clone() throws CloneNotSupportedException {
		// Object.clone copies the three String references; since Strings cannot change, the clone
		// is independent of the original.
		return super.clone();
	}

	public String getReserveName() {
		return reserveName;
	}

	public void setReserveName(String reserveName) {
		this.reserveName = reserveName;
	}

	public String getReserveType() {
		return reserveType;
	}

	public void setReserveType(String reserveType) {
		this.reserveType = reserveType;
	}

	public String getReserveFlag() {
		return reserveFlag;
	}

	public void setReserveFlag(String reserveFlag) {
		this.reserveFlag = reserveFlag;
	}
}

/*
 * Holds two string values, AUUS and AUPS, each with a plain getter and setter.
 */
package com.garnofen.framework.base.todiscard.jca;

public class AuthObj {

	private String AUUS;
	private String AUPS;
	
	public String getAUUS() {
		return((String)AUUS);
	}
	
	public void setAUUS( String value) {
		this.AUUS = value;
	}
	
	public String getAUPS() {
		return((String)AUPS);
	}
	
	public void setAUPS( String value) {
		this.AUPS = value;
	}
}

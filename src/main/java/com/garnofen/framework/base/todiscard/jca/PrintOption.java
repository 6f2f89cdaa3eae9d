/*
 * Holds three int print values, pringY, pringX and pringM. clone uses Object.clone, which copies
 * all three because they are primitives, and FieldEntity.clone relies on it for its own copy.
 */
package com.garnofen.framework.base.todiscard.jca;

public class PrintOption implements java.lang.Cloneable {
	private int pringY;
	private int pringX;
	private int pringM;
	
	public int getPringY() {
		return pringY;
	}
	public void setPringY(int pringY) {
		this.pringY = pringY;
	}
	public int getPringX() {
		return pringX;
	}
	public void setPringX(int pringX) {
		this.pringX = pringX;
	}
	public int getPringM() {
		return pringM;
	}
	public void setPringM(int pringM) {
		this.pringM = pringM;
	}
	
	public Object clone(){
		PrintOption printOption = null;
		try {
			printOption = ( PrintOption)super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}		
		return printOption;
	}

}

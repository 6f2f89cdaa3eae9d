/*
 * Holds a control key and length, both starting at 0, and a list of strings that starts as an
 * empty ArrayList but can be replaced, even by null.
 */
package com.garnofen.framework.base.todiscard.jca;

import java.util.ArrayList;
import java.util.List;

public class ControlProperties {
	
	private int controlKey = 0;
	private int controlLen = 0;
	private List<String> controlList = new ArrayList<String>();
	
	public int getControlKey() {
		return controlKey;
	}
	public void setControlKey(int controlKey) {
		this.controlKey = controlKey;
	}
	public int getControlLen() {
		return controlLen;
	}
	public void setControlLen(int controlLen) {
		this.controlLen = controlLen;
	}
	public List<String> getControlList() {
		return controlList;
	}
	public void setControlList(List<String> controlList) {
		this.controlList = controlList;
	}
	
	
	/**
	 * Joins a label, Object's class@hash text and the three values with four-space gaps; e.g. key
	 * 3, length 2 and list [a, b] give ControlProperties ( <class@hash>    ControlKey = 3
	 * ControlLen = 2    ControlList = [a, b]     ).
	 */
	public String toString() {
		StringBuffer strBuff = new StringBuffer();
		String strData = "    ";
		
		strBuff.append("ControlProperties ( ").append(super.toString()).append(strData).append(
						"ControlKey = ").append(this.controlKey).append(strData).append(
						"ControlLen = ").append(this.controlLen).append(strData).append(
						"ControlList = ").append(this.controlList).append(strData).append(
						" )");
		
		return strBuff.toString();
	}     
}

/*
 * Describes a group of ResultBase elements with a count, type and name, plus a use type starting
 * at 0 and a print type starting at 1. objCount is set separately and is neither derived from nor
 * checked against elmentList's size.
 */
package com.garnofen.framework.base.todiscard.jca;

import java.util.List;

public class ObjInfo {
	/**
	 * Package-private like the other fields, so same-package code can set it directly.
	 */
	int objCount;
	String objType;
	String objName;
	List<ResultBase> elmentList;
	int useType = 0;
	int printType = 1;
	public List<ResultBase> getElmentList() {
		return elmentList;
	}
	public void setElmentList(List<ResultBase> elmentList) {
		this.elmentList = elmentList;
	}
	
	public int getObjCount() {
		return objCount;
	}
	public void setObjCount(int objCount) {
		this.objCount = objCount;
	}
	public String getObjType() {
		return objType;
	}
	public void setObjType(String objType) {
		this.objType = objType;
	}
	public int getUseType() {
		return useType;
	}
	public void setUseType(int useType) {
		this.useType = useType;
	}
	public int getPrintType() {
		return printType;
	}
	public void setPrintType(int printType) {
		this.printType = printType;
	}
	public String getObjName() {
		return objName;
	}
	public void setObjName(String objName) {
		this.objName = objName;
	}
}

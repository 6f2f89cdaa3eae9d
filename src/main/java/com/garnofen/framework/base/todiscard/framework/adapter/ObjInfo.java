/*
 * Holds an object's name, count, type, list of ResultBase elements and two int settings through
 * plain getters and setters; the element list is reached as getElmentList and setElmentList.
 */
package com.garnofen.framework.base.todiscard.framework.adapter;

import com.garnofen.framework.mibs.cnc.transtemp.ResultBase;

import java.util.List;

/**
 * 记录对象相关信息
 *
 */
public class ObjInfo {
	String objName;
	int objCount;
	String objType;
	/**
	 * Stays null until set; the setter keeps the given list itself and the getter returns that
	 * same list.
	 */
	List<ResultBase> elementList = null;
	/**
	 * useType starts at 0 and printType at 1 until their setters are called.
	 */
	int useType = 0;
	int printType = 1;

	/**
	 * @return elementList
	 */
	public List<ResultBase> getElmentList() {
		return elementList;
	}

	/**
	 * @param elmentList
	 */
	public void setElmentList(List<ResultBase> elmentList) {
		this.elementList = elmentList;
	}

	/**
	 * @return objCount
	 */
	public int getObjCount() {
		return objCount;
	}

	/**
	 * @param objCount
	 */
	public void setObjCount(int objCount) {
		this.objCount = objCount;
	}

	/**
	 * @return objType
	 */
	public String getObjType() {
		return objType;
	}

	/**
	 * @param objType
	 */
	public void setObjType(String objType) {
		this.objType = objType;
	}

	/**
	 * @return useType
	 */
	public int getUseType() {
		return useType;
	}

	/**
	 * @param useType
	 */
	public void setUseType(int useType) {
		this.useType = useType;
	}

	/**
	 * @return printType
	 */
	public int getPrintType() {
		return printType;
	}

	/**
	 * @param printType
	 */
	public void setPrintType(int printType) {
		this.printType = printType;
	}
	
	/** 打印对象名称 */
	public String getObjName() {
		return objName;
	}

	/** 设置打印对象名称 */
	public void setObjName(String objName) {
		this.objName = objName;
	}	

}

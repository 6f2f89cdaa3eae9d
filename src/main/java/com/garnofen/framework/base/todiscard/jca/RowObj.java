/*
 * Represents one row as a list of field objects, with an integer control flag (default 0) and a
 * control list (default null) that this class only stores.
 */
package com.garnofen.framework.base.todiscard.jca;

import java.util.ArrayList;
import java.util.List;

public class RowObj{//一个RowObj，表示一行数据
	private List rowForList=new ArrayList();//一行数据的List集合
	private int controlFlag=0;
	private List controlProList=null;
	public RowObj(){
		
	}
	public static void main(String[] args) {
	}
	public List getRowForList() {
		return rowForList;
	}

	public void setRowForList(List rowForList) {
		this.rowForList = rowForList;
	}
	/**
	 * Appends fe and returns the new size, e.g. 1 after the first insert into a fresh row; returns
	 * -1 without adding when fe is null or the list was set to null.
	 */
	public int insertFieldInRowlist(FieldEntity fe){
		int len=-1;
		if(fe!=null&&rowForList!=null){
			rowForList.add(fe);
			len=rowForList.size();
		}
		return len;
	}
	public int getControlFlag() {
		return controlFlag;
	}
	public void setControlFlag(int controlFlag) {
		this.controlFlag = controlFlag;
	}
	public List getControlProList() {
		return controlProList;
	}
	public void setControlProList(List controlProList) {
		this.controlProList = controlProList;
	}
}

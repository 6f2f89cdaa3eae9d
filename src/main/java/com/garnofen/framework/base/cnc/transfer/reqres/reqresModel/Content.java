/*
 * Holds the body of a request or response message: a common ResultParameter node, a result-table
 * count kept as a string, and the Structures and Tables nodes. All four fields start as null and
 * are filled only through the setters. clone replaces each non-null nested node with that node's
 * own clone, while the count string stays shared, which is harmless because String is immutable.
 */
package com.garnofen.framework.base.cnc.transfer.reqres.reqresModel;

import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.ResultParameter;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.Structures;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.Tables;

public class Content implements java.io.Serializable, Cloneable {
	/**
	 * Protected, yet Request and Response can call it because they are in the same package;
	 * super.clone copies every field by reference, so each of the three lines below must overwrite
	 * a nested node or the copy and the source would share it.
	 */
	@Override
	protected Object clone() throws CloneNotSupportedException {
		Content object = (Content) super.clone();
		object.resultParameter = this.resultParameter == null ? null : (ResultParameter) this.resultParameter.clone();
		object.structures = this.structures == null ? null : (Structures) this.structures.clone();
		object.tables = this.tables == null ? null : (Tables) this.tables.clone();
		return object;
	}

	//
	// 字段
	//
	/**
	 * 服务调用及返回公共的参数节点
	 */
	private ResultParameter resultParameter;
	/**
	 * 结果表个数
	 */
	private String resultsNumber;

	/**
	 * Structures标签
	 */
	private Structures structures;
	/**
	 * Tables标签
	 */
	private Tables tables;

	//
	// 属性
	//
	/**
	 * 服务调用及返回公共的参数节点
	 */

	public ResultParameter getResultParameter() {
		return this.resultParameter;
	}

	public void setResultParameter(ResultParameter value) {
		this.resultParameter = value;
	}

	public String getResultsNumber() {
		return this.resultsNumber;
	}

	public void setResultsNumber(String value) {
		this.resultsNumber = value;
	}

	public Structures getStructures() {
		return this.structures;
	}

	public void setStructures(Structures value) {
		structures = value;
	}

	public Tables getTables() {
		return this.tables;
	}

	public void setTables(Tables value) {
		tables = value;
	}

}

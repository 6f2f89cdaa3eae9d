/*
 * One entry of a dictionary, with name, value, territory and description held as plain Strings.
 * DictField holds these in a list and gives them out as an array through getValue. The bean has no
 * logic and no checks.
 */
package com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.headerModel;

/**
 * One dictionary value: name, value, territory and description.
 */
public class DictValue implements java.io.Serializable {

	private String dictName;
	private String dictValue;
	/**
	 * Plain text with no checks; nothing here limits which territories are allowed.
	 */
	private String dictTerritory;
	private String dictDesc;

	public String getDictName() {
		return dictName;
	}

	public void setDictName(String dictName) {
		this.dictName = dictName;
	}

	public String getDictValue() {
		return dictValue;
	}

	public void setDictValue(String dictValue) {
		this.dictValue = dictValue;
	}

	public String getDictTerritory() {
		return dictTerritory;
	}

	public void setDictTerritory(String dictTerritory) {
		this.dictTerritory = dictTerritory;
	}

	public String getDictDesc() {
		return dictDesc;
	}

	public void setDictDesc(String dictDesc) {
		this.dictDesc = dictDesc;
	}
}

/*
 * Carries one dictionary value entry as four strings: a name, a territory, a value and a
 * description. All start as null and are read and written only through matching getter and setter
 * pairs, with no checks.
 */
package com.garnofen.framework.base.cnc.transfer.mapping.head;

/**
 * 功能描述：字典数据值 <br>
 * <br>
 * 
 */
public class DictValueBean {

	/**
	 * 成员变量名称
	 */
	private String dictName;
	/**
	 * 成员变量区域
	 */
	private String dictTerritory;
	/**
	 * 成员变量值
	 */
	private String dictValue;
	/**
	 * 成员变量描述
	 */
	private String dictDesc;

	public String getDictName() {
		return dictName;
	}

	public void setDictName(String dictName) {
		this.dictName = dictName;
	}

	public String getDictTerritory() {
		return dictTerritory;
	}

	public void setDictTerritory(String dictTerritory) {
		this.dictTerritory = dictTerritory;
	}

	public String getDictValue() {
		return dictValue;
	}

	public void setDictValue(String dictValue) {
		this.dictValue = dictValue;
	}

	public String getDictDesc() {
		return dictDesc;
	}

	public void setDictDesc(String dictDesc) {
		this.dictDesc = dictDesc;
	}

}

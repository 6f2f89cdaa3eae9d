/*
 * Reads a map entry as a String for the map-based input helpers, with "" standing in for missing
 * values.
 */
package com.garnofen.framework.mibs.adapter.sap;

import java.util.HashMap;

import org.apache.log4j.Logger;

/**
 * GetValueFromHashMap.java:从HashMap数据集合中取得字符串值
 * 
 */
public class GetValueFromHashMap {

	private static final Logger logger = Logger.getLogger(GetValueFromHashMap.class);

	/**
	 * A missing key, a null value or a non-String value, whose cast fails, all give "".
	 */
	public String getValueFromHash(String nameString, HashMap materialData) {
		String mfValue = "";
		try {
			mfValue = (String) materialData.get(nameString);
			if (mfValue == null) {
				mfValue = "";
			}
			logger.info(nameString + "(in)=" + mfValue);
		} catch (Exception e) {
			mfValue = "";
		}
		return mfValue;
	}
}

// Stand-in for SAP JCo 3 (not served by any registry): only the members this project calls.
package com.sap.conn.jco;

/**
 * Values are converted to the field type: BCD from text or numbers, DATE from "yyyyMMdd" or
 * "yyyy-MM-dd", TIME from "HHmmss" or "HH:mm:ss"; null gives the initial value. A table reads and
 * writes its current row.
 */
public interface JCoRecord {

	int getFieldCount();

	JCoFieldIterator getFieldIterator();

	JCoMetaData getMetaData();

	void setValue(String name, Object value);

	void setValue(int index, Object value);
}

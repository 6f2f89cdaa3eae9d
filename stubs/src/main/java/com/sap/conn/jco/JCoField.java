// Stand-in for SAP JCo 3 (not served by any registry): only the members this project calls.
package com.sap.conn.jco;

import java.util.Date;

/**
 * Type names: CHAR, NUM, STRING, BCD, FLOAT, INT, DATE, TIME, STRUCTURE, TABLE.
 */
public interface JCoField {

	String getName();

	String getDescription();

	int getLength();

	String getTypeAsString();

	boolean isStructure();

	boolean isTable();

	Object getValue();

	Date getDate();

	Date getTime();

	JCoStructure getStructure();

	JCoTable getTable();

	void setValue(String value);
}

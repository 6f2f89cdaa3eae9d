// Stand-in for SAP JCo 3 (not served by any registry): only the members this project calls.
package com.sap.conn.jco;

public interface JCoTable extends JCoRecord {

	JCoRecordMetaData getMetaData();

	int getNumRows();

	/** Appends rows and makes the first appended row the current one. */
	void appendRows(int count);

	void firstRow();

	/** Moves to the next row; false, staying put, on the last one. */
	boolean nextRow();

	JCoRecordFieldIterator getRecordFieldIterator();
}

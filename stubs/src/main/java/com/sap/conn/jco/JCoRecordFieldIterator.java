// Stand-in for SAP JCo 3 (not served by any registry): only the members this project calls.
package com.sap.conn.jco;

public interface JCoRecordFieldIterator extends JCoFieldIterator {

	JCoRecordField nextRecordField();
}

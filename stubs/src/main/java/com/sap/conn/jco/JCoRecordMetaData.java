// Stand-in for SAP JCo 3 (not served by any registry): only the members this project calls.
package com.sap.conn.jco;

public interface JCoRecordMetaData extends JCoMetaData {

	boolean hasField(String name);
}

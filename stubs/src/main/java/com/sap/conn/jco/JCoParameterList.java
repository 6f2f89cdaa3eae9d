// Stand-in for SAP JCo 3 (not served by any registry): only the members this project calls.
package com.sap.conn.jco;

public interface JCoParameterList extends JCoRecord {

	JCoListMetaData getMetaData();

	JCoParameterFieldIterator getParameterFieldIterator();

	JCoStructure getStructure(String name);

	JCoTable getTable(String name);
}

// Stand-in for SAP JCo 3 (not served by any registry): only the members this project calls.
package com.sap.conn.jco.ext;

public interface JCoSessionReference {

	String getID();

	void contextStarted();

	void contextFinished();
}

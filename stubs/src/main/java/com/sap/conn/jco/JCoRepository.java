// Stand-in for SAP JCo 3 (not served by any registry): only the members this project calls.
package com.sap.conn.jco;

public interface JCoRepository {

	/** A new function from the cached template, or null when the system has no such function. */
	JCoFunction getFunction(String name) throws JCoException;

	void clear();

	void removeFunctionTemplateFromCache(String name);
}

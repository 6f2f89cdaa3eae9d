// Stand-in for SAP JCo 3 (not served by any registry): only the members this project calls.
package com.sap.conn.jco;

public class JCoException extends Exception {

	private static final long serialVersionUID = 1L;

	private int group;

	private String key;

	public JCoException(int group, String key, String message) {
		super(message);
		this.group = group;
		this.key = key;
	}

	public String getKey() {
		return key;
	}

	public String toString() {
		return key + " (" + group + "): " + getMessage();
	}
}

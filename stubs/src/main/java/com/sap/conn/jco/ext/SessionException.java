// Stand-in for SAP JCo 3 (not served by any registry): only the members this project calls.
package com.sap.conn.jco.ext;

import com.sap.conn.jco.JCoException;

public class SessionException extends JCoException {

	private static final long serialVersionUID = 1L;

	public SessionException(int group, String key, String message) {
		super(group, key, message);
	}
}

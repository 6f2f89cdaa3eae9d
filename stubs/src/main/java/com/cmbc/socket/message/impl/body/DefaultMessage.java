// Stand-in for the bank's com.cmbc.socket library (not served by any registry): only the members
// this project calls, and what the stand-in host of the CSP adapter needs to read and answer.
package com.cmbc.socket.message.impl.body;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A name/value message: version, status, a head of three strings (journal, system code, service
 * code) and values in the order set. A list value holds its items joined by zero bytes. The
 * layout on the socket is in MessageUtil.
 */
public class DefaultMessage {

	private int version;

	private int status;

	private String[] head;

	private Map<String, byte[]> nameValues;

	public DefaultMessage(int version, int status, String[] head, Map<String, byte[]> nameValues) {
		this.version = version;
		this.status = status;
		this.head = head;
		this.nameValues = nameValues;
	}

	public DefaultMessage(int version, int status, String[] head) {
		this(version, status, head, new LinkedHashMap<String, byte[]>());
	}

	public int getVersion() {
		return version;
	}

	public int getStatus() {
		return status;
	}

	/** Journal, system code and service code. */
	public String[] getHead() {
		return head;
	}

	public int getNvCount() {
		return nameValues.size();
	}

	/** A value is null when it was set as null. */
	public Map<String, byte[]> getNameValues() {
		return nameValues;
	}

	/** Null for a missing or null value. */
	public String getString(String name, String charset) throws UnsupportedEncodingException {
		byte[] value = nameValues.get(name);
		return value == null ? null : new String(value, charset);
	}

	/** The items of a list value; empty for a missing or null value. */
	public List<String> getStringList(String name, String charset) throws UnsupportedEncodingException {
		List<String> items = new ArrayList<String>();
		byte[] value = nameValues.get(name);
		if (value != null) {
			int start = 0;
			for (int i = 0; i <= value.length; i++) {
				if (i == value.length || value[i] == 0) {
					items.add(new String(value, start, i - start, charset));
					start = i + 1;
				}
			}
		}
		return items;
	}
}

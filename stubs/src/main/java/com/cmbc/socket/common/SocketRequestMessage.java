// Stand-in for the bank's com.cmbc.socket library (not served by any registry): only the members
// this project calls.
package com.cmbc.socket.common;

import java.nio.charset.Charset;
import java.util.List;

import com.cmbc.socket.message.impl.body.DefaultMessage;

/** A request: version 1, status 0, values as UTF-8. */
public class SocketRequestMessage extends DefaultMessage {

	private static final Charset UTF8 = Charset.forName("UTF-8");

	public SocketRequestMessage(String journal, String sysCode, String serviceCode) {
		super(1, 0, new String[] { journal, sysCode, serviceCode });
	}

	public void setStringAllowNull(String name, String value) {
		getNameValues().put(name, value == null ? null : value.getBytes(UTF8));
	}

	public void setStringList(String name, List<String> items) {
		StringBuffer joined = new StringBuffer();
		for (int i = 0; i < items.size(); i++) {
			joined.append(i == 0 ? "" : "\0").append(items.get(i));
		}
		getNameValues().put(name, joined.toString().getBytes(UTF8));
	}
}

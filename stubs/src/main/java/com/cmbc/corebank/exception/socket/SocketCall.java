// Stand-in for the bank's com.cmbc.corebank exception-dump library (not served by any registry):
// only the members this project calls.
package com.cmbc.corebank.exception.socket;

import java.util.Date;

import com.cmbc.corebank.exception.Call;

/** A socket call: the host, the text sent and the text got back. */
public class SocketCall extends Call {

	private final String url;

	private final int port;

	private String requestChars;

	private String responseChars;

	private Date responseTime;

	public SocketCall(String journal, String frontJournal, String url, int port) {
		super(journal, frontJournal);
		this.url = url;
		this.port = port;
	}

	public void setRequestChars(String requestChars) {
		this.requestChars = requestChars;
	}

	public void setResponseChars(String responseChars) {
		this.responseChars = responseChars;
		this.responseTime = new Date();
	}

	public String toString() {
		return "socket " + url + ":" + port + " " + super.toString() + "\n    request: " + requestChars
				+ "\n    response at " + format(responseTime) + ": " + responseChars;
	}
}

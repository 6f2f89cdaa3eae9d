// Stand-in for the security customer-service platform's OTP batch service that CspPLAdapter calls:
// one "method|journal|CALLBACKFLAG|TOKENNO|AMOUNT|" request per connection, read until the
// adapter shuts its output, answered "code|message".
package com.garnofen.stubs.csp;

import com.garnofen.stubs.SocketHost;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * batchSetOtpActiveCode activates AMOUNT codes on token TOKENNO: "0000|..." naming the token, the
 * count and the journal; a missing token number answers 1002, a non-numeric amount 1003, any other
 * method 9001.
 */
public class StandInCspPLHost extends SocketHost {

	public StandInCspPLHost(int port) {
		super("CSP OTP host", port);
	}

	protected void serve(InputStream in, OutputStream out) throws IOException {
		String[] f = new String(readToEnd(in), "UTF-8").split("\\|", -1);
		String answer;
		if (f.length < 5 || !"batchSetOtpActiveCode".equals(f[0])) {
			answer = "9001|unknown method " + f[0];
		} else if (f[3].length() == 0 || "null".equals(f[3])) {
			answer = "1002|token number missing";
		} else if (!f[4].matches("[0-9]+")) {
			answer = "1003|amount " + f[4] + " is not a number";
		} else {
			answer = "0000|token " + f[3] + " activated " + Integer.parseInt(f[4]) + " codes, journal " + f[1];
		}
		out.write(answer.getBytes("UTF-8"));
	}
}

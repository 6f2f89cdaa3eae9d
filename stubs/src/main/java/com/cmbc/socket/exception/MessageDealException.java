// Stand-in for the bank's com.cmbc.socket library (not served by any registry): only the members
// this project calls.
package com.cmbc.socket.exception;

/** A name/value message could not be sent, read or decoded. */
public class MessageDealException extends Exception {

	private static final long serialVersionUID = 1L;

	public MessageDealException(String message, Throwable cause) {
		super(message, cause);
	}
}

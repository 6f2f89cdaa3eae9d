// Stand-in for WebLogic WTC jatmi (not served by any registry): only the members this project calls.
package weblogic.wtc.jatmi;

/** A service that was called and answered with failure. */
public class TPReplyException extends TPException {

	private static final long serialVersionUID = 1L;

	public TPReplyException(int tperrno, String message) {
		super(tperrno, message);
	}
}

// Stand-in for WebLogic WTC jatmi (not served by any registry): only the members this project calls.
package weblogic.wtc.jatmi;

public class TPException extends Exception {

	private static final long serialVersionUID = 1L;

	/** The Tuxedo error number, e.g. 6 no such service, 11 service failed. */
	private final int tperrno;

	public TPException(int tperrno, String message) {
		super(message);
		this.tperrno = tperrno;
	}

	public String toString() {
		return getClass().getSimpleName() + "(" + tperrno + "): " + getMessage();
	}
}

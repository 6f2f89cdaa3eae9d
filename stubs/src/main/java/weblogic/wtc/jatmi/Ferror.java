// Stand-in for WebLogic WTC jatmi (not served by any registry): only the members this project calls.
package weblogic.wtc.jatmi;

/** An FML error, e.g. a field that is not in the buffer. */
public class Ferror extends Exception {

	private static final long serialVersionUID = 1L;

	public Ferror(String message) {
		super(message);
	}
}

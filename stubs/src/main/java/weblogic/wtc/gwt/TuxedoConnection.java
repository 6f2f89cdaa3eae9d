// Stand-in for WebLogic WTC gwt (not served by any registry): only the members this project calls.
package weblogic.wtc.gwt;

import weblogic.wtc.jatmi.Reply;
import weblogic.wtc.jatmi.TPException;
import weblogic.wtc.jatmi.TPReplyException;
import weblogic.wtc.jatmi.TypedBuffer;

public interface TuxedoConnection {

	/** Calls the service with the buffer and waits for its reply. */
	Reply tpcall(String service, TypedBuffer data, int flags) throws TPException, TPReplyException;

	void tpterm();
}

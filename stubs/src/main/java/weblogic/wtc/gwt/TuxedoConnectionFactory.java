// Stand-in for WebLogic WTC gwt (not served by any registry): only the members this project calls.
package weblogic.wtc.gwt;

import weblogic.wtc.jatmi.TPException;

public interface TuxedoConnectionFactory {

	TuxedoConnection getTuxedoConnection() throws TPException;
}

// Stand-in for WebLogic's JNDI context factory (weblogic.jndi.WLInitialContextFactory, not served
// by any registry): a t3:// provider URL is the server of the remote routers (J31), see
// StandInRemoteObject.
package weblogic.jndi;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.NamingException;
import javax.naming.spi.InitialContextFactory;

public class WLInitialContextFactory implements InitialContextFactory {

	public Context getInitialContext(Hashtable<?, ?> environment) throws NamingException {
		return StandInRemoteObject.context(environment);
	}
}

// Stand-in for WebLogic's JNDI context factory (not served by any registry). A t3:// provider URL
// is the server of the remote routers (see StandInRemoteObject); any other URL is the JMS
// broker's, handed on to ActiveMQ's JNDI context: "ConnectionFactory" (and ActiveMQ's other
// connection factory names) is a connection factory, any other name a queue of that name.
package weblogic.jndi;

import java.util.Hashtable;
import java.util.Map;

import javax.naming.Context;
import javax.naming.NameNotFoundException;
import javax.naming.NamingException;

import org.apache.activemq.jndi.ActiveMQInitialContextFactory;
import org.apache.activemq.jndi.ReadOnlyContext;

public class WLInitialContextFactory extends ActiveMQInitialContextFactory {

	@Override
	public Context getInitialContext(Hashtable environment) throws NamingException {
		Object url = environment.get(Context.PROVIDER_URL);
		if (url != null && url.toString().startsWith("t3://")) {
			return StandInRemoteObject.context(environment);
		}
		return super.getInitialContext(environment);
	}

	@Override
	protected ReadOnlyContext createContext(Hashtable environment, Map<String, Object> data) {
		return new ReadOnlyContext(environment, data) {
			@Override
			public Object lookup(String name) throws NamingException {
				try {
					return super.lookup(name);
				} catch (NameNotFoundException e) {
					// An unknown name becomes a queue here, whereas WebLogic throws
					// NameNotFoundException.
					return createQueue(name);
				}
			}
		};
	}
}

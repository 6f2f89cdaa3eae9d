// Stand-in for WebLogic's JNDI context factory (not served by any registry): hands on to ActiveMQ's
// JNDI context. java.naming.provider.url is the broker's URL; "ConnectionFactory" (and ActiveMQ's
// other connection factory names) is a connection factory, any other name a queue of that name.
package weblogic.jndi;

import java.util.Hashtable;
import java.util.Map;

import javax.naming.NameNotFoundException;
import javax.naming.NamingException;

import org.apache.activemq.jndi.ActiveMQInitialContextFactory;
import org.apache.activemq.jndi.ReadOnlyContext;

public class WLInitialContextFactory extends ActiveMQInitialContextFactory {

	@Override
	protected ReadOnlyContext createContext(Hashtable environment, Map<String, Object> data) {
		return new ReadOnlyContext(environment, data) {
			@Override
			public Object lookup(String name) throws NamingException {
				try {
					return super.lookup(name);
				} catch (NameNotFoundException e) {
					return createQueue(name);
				}
			}
		};
	}
}

// Stand-in for WebLogic's JNDI context factory (weblogic.jndi.WLInitialContextFactory, not served
// by any registry), for the EJB mode of the remote hand-off (J31): only lookup is offered.
package weblogic.jndi;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.NamingException;
import javax.naming.OperationNotSupportedException;
import javax.naming.spi.InitialContextFactory;

/**
 * A name looked up at the provider URL "t3://host:port/path" is the remote object served over
 * HTTP at "http://host:port/path/name" (the program's RouterServlet); narrowing it with
 * PortableRemoteObject gives a proxy of the wanted interface (StandInRemoteObject). The factory
 * installs that narrowing, as WebLogic's client installs its RMI-IIOP delegate.
 */
public class WLInitialContextFactory implements InitialContextFactory {

	static {
		if (System.getProperty("javax.rmi.CORBA.PortableRemoteObjectClass") == null) {
			System.setProperty("javax.rmi.CORBA.PortableRemoteObjectClass", StandInRemoteObject.Narrowing.class.getName());
		}
	}

	public Context getInitialContext(final Hashtable<?, ?> environment) throws NamingException {
		final Object url = environment.get(Context.PROVIDER_URL);
		if (url == null) {
			throw new NamingException("no " + Context.PROVIDER_URL);
		}
		return (Context) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { Context.class },
				new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) throws Exception {
						String name = method.getName();
						if ("lookup".equals(name)) {
							String http = url.toString().replaceFirst("^t3://", "http://");
							return new StandInRemoteObject(http + (http.endsWith("/") ? "" : "/") + args[0]);
						}
						if ("close".equals(name)) {
							return null;
						}
						if ("getEnvironment".equals(name)) {
							return environment;
						}
						if ("toString".equals(name)) {
							return "stand-in WebLogic context at " + url;
						}
						throw new OperationNotSupportedException(name);
					}
				});
	}
}

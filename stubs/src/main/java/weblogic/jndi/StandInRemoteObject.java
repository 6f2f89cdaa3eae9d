// Stand-in for WebLogic's remote (EJB) references: the JNDI context of a t3:// provider URL
// that WLInitialContextFactory gives, and the javax.rmi narrowing of a reference to an interface.
package weblogic.jndi;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.NamingException;
import javax.naming.OperationNotSupportedException;
import javax.rmi.CORBA.PortableRemoteObjectDelegate;

/**
 * A name looked up at the provider URL "t3://host:port/path" is the remote object served over
 * HTTP at "http://host:port/path/name" (the program's RouterServlet); narrowing it with
 * PortableRemoteObject gives a proxy of the wanted interface, whose one-argument calls post the
 * argument, serialised, to that URL and return the object read from the answer. The narrowing is
 * installed with the first context, as WebLogic's client installs its RMI-IIOP delegate.
 */
public class StandInRemoteObject implements Serializable {

	private static final long serialVersionUID = 1L;

	/** A context that offers lookup (and close, getEnvironment) only. */
	public static Context context(final Hashtable<?, ?> environment) throws NamingException {
		if (System.getProperty("javax.rmi.CORBA.PortableRemoteObjectClass") == null) {
			System.setProperty("javax.rmi.CORBA.PortableRemoteObjectClass", Narrowing.class.getName());
		}
		final Object url = environment.get(Context.PROVIDER_URL);
		if (url == null) {
			throw new NamingException("no " + Context.PROVIDER_URL);
		}
		return (Context) Proxy.newProxyInstance(StandInRemoteObject.class.getClassLoader(), new Class[] { Context.class },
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

	private final String url;

	public StandInRemoteObject(String url) {
		this.url = url;
	}

	Object invoke(Object argument) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setDoOutput(true);
		ObjectOutputStream out = new ObjectOutputStream(connection.getOutputStream());
		out.writeObject(argument);
		out.close();
		ObjectInputStream in = new ObjectInputStream(connection.getInputStream());
		try {
			return in.readObject();
		} finally {
			in.close();
			connection.disconnect();
		}
	}

	public String toString() {
		return "remote object at " + url;
	}

	/** The javax.rmi.PortableRemoteObject delegate: narrow gives a proxy of the interface. */
	public static class Narrowing implements PortableRemoteObjectDelegate {

		public Object narrow(Object object, Class type) {
			if (type.isInstance(object)) {
				return object;
			}
			if (!(object instanceof StandInRemoteObject)) {
				throw new ClassCastException(object + " is no " + type.getName());
			}
			final StandInRemoteObject remote = (StandInRemoteObject) object;
			return Proxy.newProxyInstance(type.getClassLoader(), new Class[] { type }, new InvocationHandler() {
				public Object invoke(Object proxy, Method method, Object[] args) throws Exception {
					if (args != null && args.length == 1) {
						return remote.invoke(args[0]);
					}
					if ("toString".equals(method.getName())) {
						return remote.toString();
					}
					throw new UnsupportedOperationException(method.getName() + " is not remote");
				}
			});
		}

		/**
		 * These do nothing in this stub, whereas a real RMI-IIOP delegate exports and connects the
		 * object.
		 */
		public void exportObject(Remote object) {
		}

		public Remote toStub(Remote object) {
			return object;
		}

		public void unexportObject(Remote object) {
		}

		public void connect(Remote target, Remote source) {
		}
	}
}

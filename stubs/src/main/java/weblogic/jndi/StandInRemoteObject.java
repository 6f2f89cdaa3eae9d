// Stand-in for a WebLogic remote (EJB) reference as the JNDI lookup of WLInitialContextFactory
// gives it (J31), with the javax.rmi narrowing that turns it into a proxy of an interface.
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

import javax.rmi.CORBA.PortableRemoteObjectDelegate;

/**
 * A call of a one-argument method posts the argument, serialised, to the URL and returns the
 * object read from the answer; other methods are not remote.
 */
public class StandInRemoteObject implements Serializable {

	private static final long serialVersionUID = 1L;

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

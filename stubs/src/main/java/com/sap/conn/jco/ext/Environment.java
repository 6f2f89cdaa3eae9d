// Stand-in for SAP JCo 3 (not served by any registry): only the members this project calls.
package com.sap.conn.jco.ext;

/**
 * Holds the providers the application registers; a later registration replaces an earlier one.
 */
public class Environment {

	private static DestinationDataProvider destinationDataProvider;

	private static SessionReferenceProvider sessionReferenceProvider;

	public static synchronized void registerDestinationDataProvider(DestinationDataProvider provider) {
		// Later registrations replace earlier ones here; JCo throws IllegalStateException while a
		// provider is registered.
		destinationDataProvider = provider;
		if (provider.supportsEvents()) {
			// Destinations read their properties from the provider each time they are asked for,
			// so an update or a delete leaves nothing to refresh.
			provider.setDestinationDataEventListener(new DestinationDataEventListener() {
				public void deleted(String destinationName) {
				}

				public void updated(String destinationName) {
				}
			});
		}
	}

	public static synchronized void registerSessionReferenceProvider(SessionReferenceProvider provider) {
		sessionReferenceProvider = provider;
	}

	public static synchronized DestinationDataProvider getDestinationDataProvider() {
		return destinationDataProvider;
	}

	public static synchronized SessionReferenceProvider getSessionReferenceProvider() {
		return sessionReferenceProvider;
	}
}

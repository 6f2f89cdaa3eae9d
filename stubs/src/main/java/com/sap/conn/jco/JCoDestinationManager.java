// Stand-in for SAP JCo 3 (not served by any registry): only the members this project calls.
package com.sap.conn.jco;

import java.util.Properties;

import com.sap.conn.jco.ext.DestinationDataProvider;
import com.sap.conn.jco.ext.Environment;

public class JCoDestinationManager {

	public static JCoDestination getDestination(String name) throws JCoException {
		return getDestination(name, null);
	}

	/**
	 * The properties come from the registered DestinationDataProvider on every call.
	 */
	public static JCoDestination getDestination(String name, String scopeType) throws JCoException {
		// With no provider registered, every name fails here; JCo would read a name.jcoDestination
		// file.
		DestinationDataProvider provider = Environment.getDestinationDataProvider();
		Properties properties = provider == null ? null : provider.getDestinationProperties(name);
		if (properties == null) {
			throw new JCoException(106, "JCO_ERROR_RESOURCE", "Destination " + name + " does not exist");
		}
		return new StandInDestination(name, scopeType, properties);
	}
}

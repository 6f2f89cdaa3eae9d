// Stand-in for SAP JCo 3 (not served by any registry): a destination named by the registered
// DestinationDataProvider; its repository reads function templates from the stand-in SAP system.
package com.sap.conn.jco;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import com.garnofen.stubs.sap.StandInSapSystem;
import com.sap.conn.jco.ext.DestinationDataProvider;

class StandInDestination implements JCoDestination {

	/** Templates are cached per destination name, as long as the program runs. */
	private static final Map<String, StandInRepository> repositories = new HashMap<String, StandInRepository>();

	final String name;

	final String scopeType;

	private final Properties properties;

	StandInDestination(String name, String scopeType, Properties properties) {
		this.name = name;
		this.scopeType = scopeType;
		this.properties = properties;
	}

	public JCoRepository getRepository() throws JCoException {
		ping();
		synchronized (repositories) {
			StandInRepository repository = repositories.get(name);
			if (repository == null) {
				repository = new StandInRepository();
				repositories.put(name, repository);
			}
			return repository;
		}
	}

	/**
	 * The stand-in system answers any destination that names a host and a client.
	 */
	public void ping() throws JCoException {
		// Unlike JCo, which connects and logs on, this only checks for JCO_ASHOST and JCO_CLIENT,
		// so a message-server destination (JCO_MSHOST) fails here.
		if (properties.getProperty(DestinationDataProvider.JCO_ASHOST) == null
				|| properties.getProperty(DestinationDataProvider.JCO_CLIENT) == null) {
			throw new JCoException(101, "JCO_ERROR_LOGON_FAILURE", "destination " + name + " names no host or client");
		}
	}

	public String toString() {
		return name + "@" + properties.getProperty(DestinationDataProvider.JCO_ASHOST) + " scope " + scopeType;
	}

	static class StandInRepository implements JCoRepository {

		private final Map<String, StandInMetaData[]> templates = new HashMap<String, StandInMetaData[]>();

		public synchronized JCoFunction getFunction(String functionName) throws JCoException {
			StandInMetaData[] template = templates.get(functionName);
			if (template == null) {
				if (!StandInSapSystem.hasFunction(functionName)) {
					return null;
				}
				String[] kinds = { "IMPORT", "EXPORT", "TABLES" };
				template = new StandInMetaData[3];
				for (int i = 0; i < 3; i++) {
					String definition = StandInSapSystem.getDefinition(functionName + "." + kinds[i]);
					if (definition != null) {
						template[i] = new StandInMetaData(functionName, definition, i == 2);
					}
				}
				templates.put(functionName, template);
			}
			return new StandInFunction(functionName, template[0], template[1], template[2]);
		}

		public synchronized void clear() {
			templates.clear();
		}

		public synchronized void removeFunctionTemplateFromCache(String functionName) {
			templates.remove(functionName);
		}
	}
}

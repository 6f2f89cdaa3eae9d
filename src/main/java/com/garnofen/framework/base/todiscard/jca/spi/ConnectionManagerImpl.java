/*
 * Implements the JCA connection manager with no pooling and no state. allocateConnection ignores
 * its factory and request info and returns null.
 */
package com.garnofen.framework.base.todiscard.jca.spi;

import javax.resource.ResourceException;
import javax.resource.spi.ConnectionManager;
import javax.resource.spi.ConnectionRequestInfo;
import javax.resource.spi.ManagedConnectionFactory;

public class ConnectionManagerImpl implements ConnectionManager {
	public ConnectionManagerImpl() {
	}

	public Object allocateConnection(
			ManagedConnectionFactory managedConnectionFactory,
			ConnectionRequestInfo connectionRequestInfo)
			throws ResourceException {
		return null;
	}
}

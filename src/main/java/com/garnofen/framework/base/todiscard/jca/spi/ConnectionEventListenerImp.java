/*
 * Implements the JCA connection event listener with empty callbacks. Close, error and local
 * transaction begin, commit and rollback events are all accepted and change nothing, and the class
 * holds no state.
 */
package com.garnofen.framework.base.todiscard.jca.spi;

import javax.resource.spi.ConnectionEvent;
import javax.resource.spi.ConnectionEventListener;

public class ConnectionEventListenerImp implements ConnectionEventListener {
	public ConnectionEventListenerImp() {
	}

	public void connectionClosed(ConnectionEvent connectionEvent) {
	}

	public void connectionErrorOccurred(ConnectionEvent connectionEvent) {
	}

	public void localTransactionCommitted(ConnectionEvent connectionEvent) {
	}

	public void localTransactionRolledback(ConnectionEvent connectionEvent) {
	}

	public void localTransactionStarted(ConnectionEvent connectionEvent) {
	}
}

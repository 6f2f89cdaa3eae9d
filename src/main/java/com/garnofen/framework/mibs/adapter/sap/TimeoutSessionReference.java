package com.garnofen.framework.mibs.adapter.sap;

import com.sap.conn.jco.ext.JCoSessionReference;

public class TimeoutSessionReference implements JCoSessionReference {

	/**
	 * This default is one day. The provider overrides it on creation for threads named
	 * "Thread-<n>".
	 */
	static final int SESSION_TIMEOUT_SECONDS = 86400;
	private String sessionId;
	private long creationTime;
	private long lastAccessTime;
	private long expiryTime;
	private TimeoutBasedSessionReferenceProvider provider;

	/**
	 * 当前session的超时时间为86400秒
	 * @param sessionId
	 */
	public TimeoutSessionReference(String sessionId,
			TimeoutBasedSessionReferenceProvider provider) {
		this.provider = provider;
		this.sessionId = sessionId;
		creationTime = System.currentTimeMillis();
		lastAccessTime = creationTime;
		// The 1000L forces long arithmetic, so the millisecond product cannot overflow int.
		expiryTime = creationTime + SESSION_TIMEOUT_SECONDS * 1000L;
	}

	public String getID() {
		return sessionId;
	}

	public void contextStarted() {
		// this is called when a JCo function has been called
		// - nothing to do here
	}

	/**
	 * Finishing the context drops the session from the provider, so the next call on this thread
	 * starts a new one.
	 */
	public void contextFinished() {
		// The JCo function has finished executing
		// and destination has sent a logoff which will close the session.
		// remove it from the session collection.
		provider.removeSession(sessionId);
	}

	// called from the session provider when checking whether the session is alive
	public boolean checkForTimeout() {
		// The comparison is strictly later than, so the session is still alive at exactly
		// expiryTime.
		if (System.currentTimeMillis() > expiryTime) {
			return true; // session has timed out
		} else {
			return false; // session session is active
		}
	}

	/**
	 * @param timeoutSeconds
	 */
	public void refreshTimeoutSession(int timeoutSeconds) {
		// should only be called by the SessionProvider
		// updating this resets the expiry time
		lastAccessTime = System.currentTimeMillis();
		// Unlike the constructor, this multiplies in int, so the result depends on timeoutSeconds
		// staying within int range once multiplied by 1000.
		expiryTime = lastAccessTime + (timeoutSeconds * 1000);
	}
}

/*
 * Keeps one JCo session reference per calling thread in a static table keyed by "s-" plus the
 * thread id. A reference is created on the first request from a thread, and a thread named
 * "Thread-" plus digits gets those digits as its timeout in seconds. isSessionAlive drops
 * references past their expiry, and TimeoutSessionReference calls removeSession when its context
 * finishes. The server-session callbacks do nothing.
 */
package com.garnofen.framework.mibs.adapter.sap;

import com.sap.conn.jco.ext.JCoSessionReference;
import com.sap.conn.jco.ext.SessionException;
import com.sap.conn.jco.ext.SessionReferenceProvider;

import java.util.Hashtable;

public class TimeoutBasedSessionReferenceProvider implements
		SessionReferenceProvider {
	/**
	 * Static, so every provider instance shares the same sessions.
	 */
	private static Hashtable<String, TimeoutSessionReference> sessions = new Hashtable<String, TimeoutSessionReference>();

	private static final String THREAD_PREFIX = "Thread-";

	public TimeoutBasedSessionReferenceProvider() {
	}

	public JCoSessionReference getCurrentSessionReference(String threadName) {
		// The key comes from the current thread's id, not from threadName, which only sets the
		// timeout.
		String sessionID = getSessionID();
		TimeoutSessionReference session = (TimeoutSessionReference) sessions
				.get(sessionID);
		if (session == null) {
			session = new TimeoutSessionReference(sessionID, this);
			sessions.put(sessionID, session);
			// 如果名称符合Thread-${n}形式，则取出其中的数值作为超时秒数，重新设定超时时间
			if (null != threadName && threadName.startsWith(THREAD_PREFIX)) {
				// Example: "Thread-30" gives "30", so the session expires 30 seconds from now. A
				// suffix that is not a number makes parseInt throw after the session is already
				// stored.
				String threadId = threadName.substring(THREAD_PREFIX.length());
				if (null != threadId && !"".equals(threadId)) {
					// Must run after the put, because refreshCurrentSession looks the session up
					// by the same ID.
					refreshCurrentSession(Integer.parseInt(threadId));
				}
			}

		}
		return session;
	}

	public boolean isSessionAlive(String sessionId) {
		TimeoutSessionReference session = (TimeoutSessionReference) sessions
				.get(sessionId);
		if (session == null)
			return false;
		// Removing the expired entry lets the thread's next request create a fresh reference.
		if (session.checkForTimeout()) {
			removeSession(sessionId);
			return false;
		}
		return true;
	}

	/**
	 * 获得SessionID
	 * @return "s-" + 当前线程ID
	 */
	public static String getSessionID() {
		return "s-" + Thread.currentThread().getId();
	}

	/**
	 * 刷新当前线程对应的session
	 * @param timeoutSeconds
	 */
	private static boolean refreshCurrentSession(int timeoutSeconds) {
		TimeoutSessionReference session = (TimeoutSessionReference) sessions
				.get(getSessionID());
		if (session == null) {
			return false;
		}
		session.refreshTimeoutSession(timeoutSeconds);
		return true;
	}

	// Removes the session based on the session ID from the
	// HashTable - called by TimeoutSessionReference
	// when the ABAP destination closes the session
	protected void removeSession(String sessionId) {
		System.out.println("removeSession:" + sessionId);
		sessions.remove(sessionId);
	}

	// --------- Not used, but required by the interface ---

	public JCoSessionReference jcoServerSessionStarted()
			throws SessionException {
		return null;
	}

	public void jcoServerSessionContinued(String sessionId)
			throws SessionException {
	}

	public void jcoServerSessionPassivated(String sessionId)
			throws SessionException {
	}

	public void jcoServerSessionFinished(String sessionId)
			throws SessionException {
	}
}

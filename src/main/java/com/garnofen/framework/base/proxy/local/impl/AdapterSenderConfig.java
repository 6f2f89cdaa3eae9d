/*
 * Collects the JNDI settings for reaching a remote sender into a Properties map: provider URL,
 * initial context factory, and an optional user and password. A lookup name and an access-type
 * string are kept outside the map. Every constructor goes through the four-argument one, which
 * fills the map once. Each later connection setter then updates both its field and the matching
 * map entry.
 */
package com.garnofen.framework.base.proxy.local.impl;

import java.util.Properties;

import javax.naming.Context;

public class AdapterSenderConfig {
	/**
	 * ACCESS_* and REMOTE_ACCESS_* are separate groups, so the value 0 means distributed in one
	 * group and EJB in the other.
	 */
	public final static int ACCESS_LOCAL = 1; // 本地方式
	public final static int ACCESS_DISTRIBUTED = 0; // 远程方式
	public final static int REMOTE_ACCESS_EJB = 0; // 远程为EJB方式
	public final static int REMOTE_ACCESS_WEBSERVICE = 1; // 远程为webService方式
	public final static int REMOTE_ACCESS_HTTP = 2; //远程为http方式
	public String remote_access_type;
	private Properties jndiConfig;
	private String serverUrl = null;
	/**
	 * Kept unless the constructor receives a non-null, non-empty factory name.
	 */
	private String jndiFactory = "weblogic.jndi.WLInitialContextFactory";
	private String serverUser = null;
	private String serverPassword = null;
	/**
	 * Default lookup name; it is stored apart from jndiConfig.
	 */
	private String jndiName = "ServiceRouter";

	public AdapterSenderConfig() {
		this(null, null, null, null);
	}

	public AdapterSenderConfig(String url, String jndiFactory) {
		this(url, jndiFactory, null, null);
	}
	
	public AdapterSenderConfig(String url, String jndiFactory, String user, String password) {
		super();
		this.jndiConfig = new Properties();
		this.serverUrl = url;
		if (jndiFactory != null && !jndiFactory.equals("")) {
			this.jndiFactory = jndiFactory;
		}
		this.serverUser = user;
		this.serverPassword = password;
		applyJndiConfig();
	}

	/**
	 * Skips null values because Properties, being a Hashtable, rejects a null with a
	 * NullPointerException; with the no-argument constructor only the factory entry is written.
	 */
	private void applyJndiConfig() {
		if (this.serverUrl != null)
			jndiConfig.put(Context.PROVIDER_URL, serverUrl);
		if (this.jndiFactory != null)
			jndiConfig.put(Context.INITIAL_CONTEXT_FACTORY, jndiFactory);
		if (this.serverUser != null)
			jndiConfig.put(Context.SECURITY_PRINCIPAL, serverUser);
		if (this.serverPassword != null)
			jndiConfig.put(Context.SECURITY_CREDENTIALS, serverPassword);
	}

	public Properties getJndiConfig() {
		return jndiConfig;
	}

	/**
	 * Replaces the whole map without touching the fields, so the getters can then differ from its
	 * entries; later setters write into the new map.
	 */
	public void setJndiConfig(Properties jndiConfig) {
		this.jndiConfig = jndiConfig;
	}

	public String getServer_url() {
		return serverUrl;
	}

	public void setServer_url(String server_url) {
		this.serverUrl = server_url;
		// This put has no null check, unlike applyJndiConfig, so a null url throws here; the same
		// holds for the other connection setters below.
		this.jndiConfig.put(Context.PROVIDER_URL, server_url);
	}

	public String getServer_jndiFactory() {
		return jndiFactory;
	}

	public void setServer_jndiFactory(String server_jndiFactory) {
		this.jndiFactory = server_jndiFactory;
		this.jndiConfig.put(Context.INITIAL_CONTEXT_FACTORY,
				server_jndiFactory);
	}

	public String getServer_user() {
		return serverUser;
	}

	public void setServer_user(String server_user) {
		this.serverUser = server_user;
		this.jndiConfig.put(Context.SECURITY_PRINCIPAL, server_user);
	}

	public String getServer_password() {
		return serverPassword;
	}

	public void setServer_password(String server_password) {
		this.serverPassword = server_password;
		this.jndiConfig
				.put(Context.SECURITY_CREDENTIALS, server_password);
	}

	public String getJndi_name() {
		return jndiName;
	}

	public void setJndi_name(String jndi_name) {
		this.jndiName = jndi_name;
	}

	public String getRemote_access_type() {
		return remote_access_type;
	}

	public void setRemote_access_type(String remote_access_type) {
		this.remote_access_type = remote_access_type;
	}
	
	

}

/*
 * Holds the settings for reaching a service through JNDI: the environment Properties for an
 * initial context, a lookup name and a remote access type. The four-argument constructor stores
 * the values, then builds the Properties from the non-null ones. Each setter for URL, factory,
 * user or password updates both its field and the matching property, so the two stay in step.
 */
package com.garnofen.framework.base.router.impl;

import java.util.Properties;

public class ServiceSenderConfig {

	public final static int ACCESS_LOCAL=1;//访问方式，本地
	public final static int ACCESS_DISTRIBUTED=0;//访问方式，分布式
	public final static int REMOTE_ACCESS_EJB = 0;
	public final static int REMOTE_ACCESS_WEBSERVICE = 1;
	public final static int REMOTE_ACCESS_HTTP = 2;
	public String remote_access_type;
	
	//服务的JNDI属性
	private Properties jndiProperties = new Properties();
	//服务的的Url
	private String serverUrl = null;
	//服务JNDI的工厂
	private String serverJndiFactory = "weblogic.jndi.WLInitialContextFactory";
	//服务JNDI登入用户
	private String serverUser = null;
	//服务JNDI登入密码
	private String serverPassword = null;
	//服务JNDI名称
	private String jndiName = "ServiceRouter";
	
	public ServiceSenderConfig(){
		// With all nulls, the Properties end up holding only the default factory class.
		this(null,null,null,null);
	}
	
	public ServiceSenderConfig(String serverUrl,String serverJndiFactory){
		this(serverUrl,serverJndiFactory,null,null);
	}
	
	public ServiceSenderConfig(String serverUrl,String serverJndiFactory,String serverUser,String serverPassword){
		this.serverUrl = serverUrl;
		// A null or empty factory keeps the WebLogic default, so ("url", "") still yields a usable
		// factory entry.
		if(serverJndiFactory != null && !serverJndiFactory.equals(""))
			this.serverJndiFactory = serverJndiFactory;
		this.serverUser = serverUser;
		this.serverPassword = serverPassword;
		
		// Runs after every field is set, so the Properties reflect the final values.
		fillJndiProperties();
	}
	
	/**
	 * Maps fields to the standard JNDI keys and skips nulls, because a null value would make
	 * Properties.put throw.
	 */
	private void fillJndiProperties(){
		if(serverUrl != null){
			this.jndiProperties.put("java.naming.provider.url", serverUrl );  
		}
		// Always true when called from the constructor, since the field has a default.
		if(serverJndiFactory != null){
			this.jndiProperties.put("java.naming.factory.initial", serverJndiFactory );    	 
		}
		if(serverUser != null){
			this.jndiProperties.put("java.naming.security.principal", serverUser );    	 
		}
		if(serverPassword != null){
			this.jndiProperties.put("java.naming.security.credentials", serverPassword );    	 
		}	
	}
	
	public Properties getJndiConfig() {
		return jndiProperties;
	}
	/**
	 * The fields are left unchanged, and later setters write into the new object.
	 */
	public void setJndiConfig(Properties jndiConfig) {
		this.jndiProperties = jndiConfig;
	}
	public String getServer_url() {
		return serverUrl;
	}
	public void setServer_url(String serverUrl) {
		this.serverUrl = serverUrl;
		// A null argument throws NullPointerException here, after the field has already been
		// changed.
		jndiProperties.put("java.naming.provider.url", serverUrl );  
	}
	public String getServer_jndiFactory() {
		return serverJndiFactory;
	}
	public void setServer_jndiFactory(String serverJndiFactory) {
		this.serverJndiFactory = serverJndiFactory;
		jndiProperties.put("java.naming.factory.initial", serverJndiFactory ); 
	}
	public String getServer_user() {
		return serverUser;
	}
	public void setServer_user(String serverUser) {
		this.serverUser = serverUser;
		jndiProperties.put("java.naming.security.principal", serverUser ); 
	}
	public String getServer_password() {
		return serverPassword;
	}
	public void setServer_password(String serverPassword) {
		this.serverPassword = serverPassword;
		jndiProperties.put("java.naming.security.credentials", serverPassword ); 
	}
	
	public String getJndi_name() {
		return jndiName;
	}

	/**
	 * Kept apart from the Properties; setting it does not change the JNDI environment.
	 */
	public void setJndi_name(String jndiName) {
		this.jndiName = jndiName;
	}

	public String getRemote_access_type() {
		return remote_access_type;
	}

	public void setRemote_access_type(String remote_access_type) {
		this.remote_access_type = remote_access_type;
	}

}

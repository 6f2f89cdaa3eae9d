package com.garnofen.framework.base.cnc.security.acl;

import java.util.Hashtable;

public class UserAclBean {
	/**
	 * AclProcessor.getUserAclBeanByUser reads instances of this class from ACL_CONFIG, keyed by
	 * user name.
	 */
	private String username;

	/**
	 * One table per resource kind. Each is stored and returned as given and may be null.
	 */
	private Hashtable actForClassMethod;

	private Hashtable actForAction;

	private Hashtable actForFile;

	private Hashtable actForMenu;

	/**
	 * @return the actForAction
	 */
	public Hashtable getActForAction() {
		return actForAction;
	}

	/**
	 * @param actForAction
	 *            the actForAction to set
	 */
	public void setActForAction(Hashtable actForAction) {
		this.actForAction = actForAction;
	}

	/**
	 * @return the actForClassMethod
	 */
	public Hashtable getActForClassMethod() {
		return actForClassMethod;
	}

	/**
	 * @param actForClassMethod
	 *            the actForClassMethod to set
	 */
	public void setActForClassMethod(Hashtable actForClassMethod) {
		this.actForClassMethod = actForClassMethod;
	}

	/**
	 * @return the actForFile
	 */
	public Hashtable getActForFile() {
		return actForFile;
	}

	/**
	 * @param actForFile
	 *            the actForFile to set
	 */
	public void setActForFile(Hashtable actForFile) {
		this.actForFile = actForFile;
	}

	/**
	 * @return the username
	 */
	public String getUsername() {
		return username;
	}

	/**
	 * @param username
	 *            the username to set
	 */
	public void setUsername(String username) {
		this.username = username;
	}

	/**
	 * @return the actForMenu
	 */
	public Hashtable getActForMenu() {
		return actForMenu;
	}

	/**
	 * @param actForMenu
	 *            the actForMenu to set
	 */
	public void setActForMenu(Hashtable actForMenu) {
		this.actForMenu = actForMenu;
	}

}

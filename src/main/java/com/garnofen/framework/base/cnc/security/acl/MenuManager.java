package com.garnofen.framework.base.cnc.security.acl;

import java.util.Hashtable;

public class MenuManager implements MenuManagerService {
	private Hashtable allMenu;

	private Hashtable userMenu;

	/**
	 * Both "FromDB" and "FromConfigFile" return whatever setAllMenu stored. Nothing is read here.
	 */
	public Hashtable getAllMenuListFromDB() {

		return allMenu;
	}

	public Hashtable getAllMenuListFromConfigFile() {

		return allMenu;
	}

	/**
	 * The user argument is ignored. The result is whatever setUserMenu stored.
	 */
	public Hashtable getMenuListByUserFromDB(UserBean userBeanForSession) {

		return userMenu;
	}

	public Hashtable getMenuListByUserFromConfigFile(UserBean userBean) {

		return userMenu;

	}

	/**
	 * @return the allMenu
	 */
	public Hashtable getAllMenu() {
		return allMenu;
	}

	/**
	 * @param allMenu
	 *            the allMenu to set
	 */
	public void setAllMenu(Hashtable allMenu) {
		this.allMenu = allMenu;
	}

	/**
	 * @return the userMenu
	 */
	public Hashtable getUserMenu() {
		return userMenu;
	}

	/**
	 * @param userMenu
	 *            the userMenu to set
	 */
	public void setUserMenu(Hashtable userMenu) {
		this.userMenu = userMenu;
	}

}

/*
 * Declares four Hashtable-returning methods, two without arguments and two taking a UserBean;
 * MenuManager implements this interface.
 */
package com.garnofen.framework.base.cnc.security.acl;

import java.util.Hashtable;

/**
 * The MenuManager interface
 * 
 */

public interface MenuManagerService {

	public Hashtable getAllMenuListFromDB();

	public Hashtable getAllMenuListFromConfigFile();

	public Hashtable getMenuListByUserFromDB(
			UserBean userBeanForSession);

	public Hashtable getMenuListByUserFromConfigFile(UserBean userBean);

}

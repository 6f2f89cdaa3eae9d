/*
 * Declares user operations: three UserBean lookups, from an HttpSession or by user name, and
 * insert, update and delete methods that each return an int.
 */
package com.garnofen.framework.base.cnc.security.acl;

import javax.servlet.http.HttpSession;

/**
 * The UserManagerService interface
 * 
 */

public interface UserManagerService {

	public UserBean getUserBeanFromSession(HttpSession session);

	public UserBean getUserBeanFromDB(String userName);

	public UserBean getUserBeanFromFile(String userName);

	public int insertUser(UserBean user);

	public int updateUser(UserBean user);

	public int deleteUser(UserBean user);

}

/*
 * Keeps one user and one int status in fields shared by all its methods. getUserBeanFromSession
 * loads the user field from the session. The other user lookups return that field as held. Insert,
 * update and delete return opStatus, which is 0 unless setOpStatus changed it.
 */
package com.garnofen.framework.base.cnc.security.acl;

import javax.servlet.http.HttpSession;

public class UserManager implements UserManagerService {
	private UserBean user;

	private int opStatus;

	public UserBean getUserBeanFromSession(HttpSession session) {
		// Overwrites the shared field even when the attribute is absent, leaving it null for the
		// later getters.
		user = (UserBean) session.getAttribute("UserBean");
		return user;
	}

	public UserBean getUserBeanFromDB(String userName) {

		return user;
	}

	public UserBean getUserBeanFromFile(String userName) {

		return user;
	}

	public int insertUser(UserBean user) {

		return opStatus;
	}

	public int updateUser(UserBean user) {

		return opStatus;
	}

	public int deleteUser(UserBean user) {

		return opStatus;
	}

	/**
	 * @return the user
	 */
	public UserBean getUser() {
		return user;
	}

	/**
	 * @param user
	 *            the user to set
	 */
	public void setUser(UserBean user) {
		this.user = user;
	}

	/**
	 * @return the opStatus
	 */
	public int getOpStatus() {
		return opStatus;
	}

	/**
	 * @param opStatus
	 *            the opStatus to set
	 */
	public void setOpStatus(int opStatus) {
		this.opStatus = opStatus;
	}

}

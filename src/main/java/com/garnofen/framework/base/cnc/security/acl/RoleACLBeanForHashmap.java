package com.garnofen.framework.base.cnc.security.acl;

import java.util.HashMap;

/**
 * The aclBean class for a role
 * 
 * 
 */

public class RoleACLBeanForHashmap {
	/**
	 * Setters keep the given map itself. AclProcessor.loadConfig passes the same maps it keeps in
	 * its own fields.
	 */
	private String roleName;

	/**
	 * As filled by AclProcessor, this maps a fully qualified class name to an
	 * AclBeanForClassMethod whose method map is keyed by method name.
	 */
	private HashMap classList;

	/**
	 * Keys are servlet paths. File keys are fileName values and menu keys are menuName values.
	 */
	private HashMap actionList;

	private HashMap fileList;

	private HashMap menuList;
	

	/**
	 * @return the actionList
	 */
	public HashMap getActionList() {
		return actionList;
	}

	/**
	 * @param actionList
	 *            the actionList to set
	 */
	public void setActionList(HashMap actionList) {
		this.actionList = actionList;
	}

	/**
	 * @return the classList
	 */
	public HashMap getClassList() {
		return classList;
	}

	/**
	 * @param classList
	 *            the classList to set
	 */
	public void setClassList(HashMap classList) {
		this.classList = classList;
	}

	/**
	 * @return the fileList
	 */
	public HashMap getFileList() {
		return fileList;
	}

	/**
	 * @param fileList
	 *            the fileList to set
	 */
	public void setFileList(HashMap fileList) {
		this.fileList = fileList;
	}

	/**
	 * @return the menuList
	 */
	public HashMap getMenuList() {
		return menuList;
	}

	/**
	 * @param menuList
	 *            the menuList to set
	 */
	public void setMenuList(HashMap menuList) {
		this.menuList = menuList;
	}

	/**
	 * @return the roleName
	 */
	public String getRoleName() {
		return roleName;
	}

	/**
	 * @param roleName
	 *            the roleName to set
	 */
	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}	
}

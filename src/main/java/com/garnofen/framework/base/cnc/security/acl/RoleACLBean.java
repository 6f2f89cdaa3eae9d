package com.garnofen.framework.base.cnc.security.acl;

import java.util.List;

/**
 * The aclBean class for a role
 * 
 * 
 */

public class RoleACLBean {
	/**
	 * List-based counterpart of RoleACLBeanForHashmap. AclProcessor builds only the HashMap
	 * variant.
	 */
	private String roleName;

	/**
	 * Each list field is stored and returned as given, without checks for null or empty.
	 */
	private List classList;

	private List actionList;

	private List fileList;

	private List menuList;

	/**
	 * @return the actionList
	 */
	public List getActionList() {
		return actionList;
	}

	/**
	 * @param actionList
	 *            the actionList to set
	 */
	public void setActionList(List actionList) {
		this.actionList = actionList;
	}

	/**
	 * @return the classList
	 */
	public List getClassList() {
		return classList;
	}

	/**
	 * @param classList
	 *            the classList to set
	 */
	public void setClassList(List classList) {
		this.classList = classList;
	}

	/**
	 * @return the fileList
	 */
	public List getFileList() {
		return fileList;
	}

	/**
	 * @param fileList
	 *            the fileList to set
	 */
	public void setFileList(List fileList) {
		this.fileList = fileList;
	}

	/**
	 * @return the menuList
	 */
	public List getMenuList() {
		return menuList;
	}

	/**
	 * @param menuList
	 *            the menuList to set
	 */
	public void setMenuList(List menuList) {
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

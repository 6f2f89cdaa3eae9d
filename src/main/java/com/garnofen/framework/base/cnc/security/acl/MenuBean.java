package com.garnofen.framework.base.cnc.security.acl;

public class MenuBean {
	/**
	 * Parent and child are stored as plain names, not as MenuBean references.
	 */
	private String menuName;

	private String parentNode;

	private String childNode;

	/**
	 * This is the only constructor, so all three names must be supplied up front. Any of them may
	 * be null.
	 */
	public MenuBean(String menuName, String parentNode, String childNode) {
		this.menuName = menuName;
		this.parentNode = parentNode;
		this.childNode = childNode;
	}

	/**
	 * @return the menuName
	 */
	public String getMenuName() {
		return menuName;
	}

	/**
	 * @param menuName
	 *            the menuName to set
	 */
	public void setMenuName(String menuName) {
		this.menuName = menuName;
	}

	/**
	 * @return the parentNode
	 */
	public String getParentNode() {
		return parentNode;
	}

	/**
	 * @param parentNode
	 *            the parentNode to set
	 */
	public void setParentNode(String parentNode) {
		this.parentNode = parentNode;
	}

	/**
	 * @return the childNode
	 */
	public String getChildNode() {
		return childNode;
	}

	/**
	 * @param childNode
	 *            the childNode to set
	 */
	public void setChildNode(String childNode) {
		this.childNode = childNode;
	}

}

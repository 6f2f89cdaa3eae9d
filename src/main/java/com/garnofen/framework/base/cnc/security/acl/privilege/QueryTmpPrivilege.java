/*
 * Describes one temporary grant as returned by a query, with every time kept as a raw string and
 * the grantees held as a list.
 */
package com.garnofen.framework.base.cnc.security.acl.privilege;

import java.util.List;

public class QueryTmpPrivilege {

	private String privilegeId;//权限ID
	private String tmpAuthSequence;//临时授权序列号
	private String userId;//授权者
	/**
	 * One grant may name several grantees; the list stays null until set, and duplicates are kept
	 * as given.
	 */
	private List<String> acceptorId;//受让者
	/**
	 * The three times are unparsed strings, so ordering or comparing them depends on the format
	 * the service sends.
	 */
	private String registTime;//授权时间
	private String validTime;//失效时间
	private String invalidTime;//取消时间
	
	public String getPrivilegeId() {
		return privilegeId;
	}
	public void setPrivilegeId(String privilegeId) {
		this.privilegeId = privilegeId;
	}
	public String getTmpAuthSequence() {
		return tmpAuthSequence;
	}
	public void setTmpAuthSequence(String tmpAuthSequence) {
		this.tmpAuthSequence = tmpAuthSequence;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public List<String> getAcceptorId() {
		return acceptorId;
	}
	public void setAcceptorId(List<String> acceptorId) {
		this.acceptorId = acceptorId;
	}
	public String getRegistTime() {
		return registTime;
	}
	public void setRegistTime(String registTime) {
		this.registTime = registTime;
	}
	public String getValidTime() {
		return validTime;
	}
	public void setValidTime(String validTime) {
		this.validTime = validTime;
	}
	public String getInvalidTime() {
		return invalidTime;
	}
	public void setInvalidTime(String invalidTime) {
		this.invalidTime = invalidTime;
	}

	
}

/*
 * A synced user's profile: ids and names for the user, login, organization and department, plus
 * sex, birth date, email and phone, all stored as strings with plain accessors. UserPriServiceImpl
 * looks the user up by userid through UserSynService and then saves or updates the whole object.
 */
package com.garnofen.framework.base.cnc.security.acl.privilege.common;

/**
 * 同步下来的用户信息。
 */
public class User {
	/**
	 * The key field: UserPriServiceImpl uses it to select which SEC_USER_ROLE and
	 * SEC_USER_PRIVILEGE rows to replace.
	 */
	private String userid;
	private String userName;
	private String userSex;
	/**
	 * Kept as the string received; no date format is applied here.
	 */
	private String userBirth;
	private String userEmail;
	private String userTelephone;
	private String loginName;
	private String orgId;
	private String orgName;
	/**
	 * The department id and name travel as a pair, like the organization pair above; neither is
	 * looked up here.
	 */
	private String deptId;
	private String deptName;

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserSex() {
		return userSex;
	}

	public void setUserSex(String userSex) {
		this.userSex = userSex;
	}

	public String getUserBirth() {
		return userBirth;
	}

	public void setUserBirth(String userBirth) {
		this.userBirth = userBirth;
	}

	public String getUserEmail() {
		return userEmail;
	}

	public void setUserEmail(String userEmail) {
		this.userEmail = userEmail;
	}

	public String getUserTelephone() {
		return userTelephone;
	}

	public void setUserTelephone(String userTelephone) {
		this.userTelephone = userTelephone;
	}

	public String getLoginName() {
		return loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public String getOrgId() {
		return orgId;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	public String getOrgName() {
		return orgName;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	public String getDeptId() {
		return deptId;
	}

	public void setDeptId(String deptId) {
		this.deptId = deptId;
	}

	public String getDeptName() {
		return deptName;
	}

	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}
}

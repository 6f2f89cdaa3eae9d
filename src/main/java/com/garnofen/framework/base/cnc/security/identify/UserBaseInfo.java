/*
 * Plain bean with a user's base details, filled by setters and read by getters with no checks.
 * UserInfo.getFieldMap copies most of these values into outgoing fields under other names, such as
 * appCode to orgId.
 */
package com.garnofen.framework.base.cnc.security.identify;

import java.util.Date;

/**
 * 用户基本信息。
 */
public class UserBaseInfo {
	private String userId;
	private String userName;
	/**
	 * UserInfo.getFieldMap never copies this field, so the password does not reach the fields
	 * returned to the requester.
	 */
	private String password;
	private String sex;
	/**
	 * A mutable Date handed out and taken in as is; UserInfo formats it as yyyy-MM-dd, for example
	 * 5 March 1990 becomes "1990-03-05".
	 */
	private Date birthdate;
	private String email;
	private String telephone;
	/**
	 * Sent out as orgId by UserInfo.getFieldMap, and appCodeName as orgName.
	 */
	private String appCode;	// 机构号
	private String appCodeName;	// 机构名称

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public Date getBirthdate() {
		return birthdate;
	}

	public void setBirthdate(Date birthdate) {
		this.birthdate = birthdate;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public String getAppCode() {
		return appCode;
	}

	public void setAppCode(String appCode) {
		this.appCode = appCode;
	}

	public String getAppCodeName() {
		return appCodeName;
	}

	public void setAppCodeName(String appCodeName) {
		this.appCodeName = appCodeName;
	}
}

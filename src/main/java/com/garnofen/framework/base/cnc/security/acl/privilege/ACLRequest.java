/*
 * Carries the parameters of an access-control query as plain strings: requesting user,
 * application, time window, privileges, a grantee and a temporary-grant id, four free extension
 * slots, and sync paging fields. AclProcess gets it from its record-to-request converter and hands
 * it to the remote security service for the auth-mode, user-info and batch user queries. Nothing
 * is validated or parsed here, so every getter returns exactly what was last set, or null.
 */
package com.garnofen.framework.base.cnc.security.acl.privilege;

import com.garnofen.framework.base.cnc.security.SecurityBaseRequest;

public class ACLRequest extends SecurityBaseRequest{
	private String requestID;
	private String appCode;
	private String userID;//用户ID
	/**
	 * Start and end times are raw strings, so their format is whatever the caller and the remote
	 * service agree on, and nothing here checks that start precedes end.
	 */
	private String startTime;
	private String endTime;
	private String privileges;
	private String acceptor; //受让者
	private String tmpAuthRequestID;//临时授权
	private String dateType;
	
	private String extend1;
	private String extend2;
	private String extend3;
	private String extend4;
	private String synchType;
	/**
	 * maxCount, fromID and toID are strings too; any numeric meaning must be parsed by whoever
	 * reads them, and a non-numeric value is accepted here without complaint.
	 */
	private String maxCount;
	private String fromID;
	private String toID;
	
	public String getRequestID() {
		return requestID;
	}
	public void setRequestID(String requestID) {
		this.requestID = requestID;
	}
	/**
	 * Overriding the inherited accessors keeps appCode in this class's own field, and the
	 * superclass accessors are not called through this object.
	 */
	@Override
	public String getAppCode() {
		return appCode;
	}
	@Override
	public void setAppCode(String appCode) {
		this.appCode = appCode;
	}
	public String getUserID() {
		return userID;
	}
	public void setUserID(String userID) {
		this.userID = userID;
	}
	public String getTmpAuthRequestID() {
		return tmpAuthRequestID;
	}
	public void setTmpAuthRequestID(String tmpAuthRequestID) {
		this.tmpAuthRequestID = tmpAuthRequestID;
	}
	public String getStartTime() {
		return startTime;
	}
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
	public String getEndTime() {
		return endTime;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	public String getPrivileges() {
		return privileges;
	}
	public void setPrivileges(String privileges) {
		this.privileges = privileges;
	}
	public String getAcceptor() {
		return acceptor;
	}
	public void setAcceptor(String acceptor) {
		this.acceptor = acceptor;
	}
	public String getDateType() {
		return dateType;
	}
	public void setDateType(String dateType) {
		this.dateType = dateType;
	}
	public String getExtend1() {
		return extend1;
	}
	public void setExtend1(String extend1) {
		this.extend1 = extend1;
	}
	public String getExtend2() {
		return extend2;
	}
	public void setExtend2(String extend2) {
		this.extend2 = extend2;
	}
	public String getExtend3() {
		return extend3;
	}
	public void setExtend3(String extend3) {
		this.extend3 = extend3;
	}
	public String getExtend4() {
		return extend4;
	}
	public void setExtend4(String extend4) {
		this.extend4 = extend4;
	}
	public String getSynchType() {
		return synchType;
	}
	public void setSynchType(String synchType) {
		this.synchType = synchType;
	}
	public String getMaxCount() {
		return maxCount;
	}
	public void setMaxCount(String maxCount) {
		this.maxCount = maxCount;
	}
	public String getFromID() {
		return fromID;
	}
	public void setFromID(String fromID) {
		this.fromID = fromID;
	}
	public String getToID() {
		return toID;
	}
	public void setToID(String toID) {
		this.toID = toID;
	}

}

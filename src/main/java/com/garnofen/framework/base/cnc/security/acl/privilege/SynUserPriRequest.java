/*
 * Carries a user-role synchronisation query as strings (sequence, application code, sync type, a
 * hit count and a from/to range) plus a user id. AclProcess.queryUserRole passes it to the remote
 * service.
 */
package com.garnofen.framework.base.cnc.security.acl.privilege;

/**
 * @功    能：用户角色请求xml
 */
public class SynUserPriRequest {
	
	private String sequence;
	
	private String appCode;
	
	private String synType;
	
	private String hitNumbers;
	
	private String from;
	
	private String to;
	private String userId;
	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public SynUserPriRequest() {
		super();
	}	

	/**
	 * The full constructor leaves userId null, so it must be set through setUserId when needed.
	 */
	public SynUserPriRequest(String sequence, String appCode, String synType,
			String hitNumbers, String from, String to) {
		super();
		this.sequence = sequence;
		this.appCode = appCode;
		this.synType = synType;
		this.hitNumbers = hitNumbers;
		this.from = from;
		this.to = to;
	}

	public String getSequence() {
		return sequence;
	}

	public void setSequence(String sequence) {
		this.sequence = sequence;
	}

	public String getAppCode() {
		return appCode;
	}

	public void setAppCode(String appCode) {
		this.appCode = appCode;
	}

	public String getSynType() {
		return synType;
	}

	public void setSynType(String synType) {
		this.synType = synType;
	}

	public String getHitNumbers() {
		return hitNumbers;
	}

	public void setHitNumbers(String hitNumbers) {
		this.hitNumbers = hitNumbers;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getTo() {
		return to;
	}

	public void setTo(String to) {
		this.to = to;
	}

}

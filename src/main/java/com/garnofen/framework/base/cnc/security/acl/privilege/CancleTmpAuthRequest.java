/*
 * Carries the user id, temporary-grant sequence and request id that AclProcess.cancelTempAuth
 * hands to the remote service to cancel a temporary grant, on top of the fields inherited from
 * SecurityBaseRequest.
 */
package com.garnofen.framework.base.cnc.security.acl.privilege;

import com.garnofen.framework.base.cnc.security.SecurityBaseRequest;

public class CancleTmpAuthRequest extends SecurityBaseRequest {
	private String userId;
	private String tempAuthSequence;
	private String requestID;
	
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getTempAuthSequence() {
		return tempAuthSequence;
	}
	public void setTempAuthSequence(String tempAuthSequence) {
		this.tempAuthSequence = tempAuthSequence;
	}
	public String getRequestID() {
		return requestID;
	}
	public void setRequestID(String requestID) {
		this.requestID = requestID;
	}

	
}

/*
 * Holds the reply to a temporary-grant cancellation, a grant sequence number and an operation
 * status object, as plain properties with no logic beyond storage.
 */
package com.garnofen.framework.base.cnc.security.acl.privilege;

import com.garnofen.framework.base.cnc.security.SecurityBaseResponse;
import com.garnofen.framework.base.cnc.security.SecurityOperationStatus;

public class CancleTmpAuthResponse extends SecurityBaseResponse {
	//临时授权序列号
	private String sequence;
	private SecurityOperationStatus error;
	
	public String getSequence() {
		return sequence;
	}
	public void setSequence(String sequence) {
		this.sequence = sequence;
	}
	public SecurityOperationStatus getError() {
		return error;
	}
	public void setError(SecurityOperationStatus error) {
		this.error = error;
	}
	

}

/*
 * Same shape as the privilege sync request but for role privileges; AclProcess sends it through
 * queryRoleAuth or, for code SA0003, straight to the remote client.
 */
package com.garnofen.framework.base.cnc.security.acl.privilege;

import com.garnofen.framework.base.cnc.security.SecurityBaseRequest;
import com.garnofen.framework.base.cnc.security.acl.privilege.common.RecordsScale;

public class SyncRolePrivilegesRequest extends SecurityBaseRequest{
	private String syncType;
	private RecordsScale recordScale;
	
	public String getSyncType() {
		return syncType;
	}
	public void setSyncType(String syncType) {
		this.syncType = syncType;
	}
	public RecordsScale getRecordScale() {
		return recordScale;
	}
	public void setRecordScale(RecordsScale recordScale) {
		this.recordScale = recordScale;
	}

}

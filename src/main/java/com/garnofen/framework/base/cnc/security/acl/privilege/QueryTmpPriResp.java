/*
 * Holds the reply to a temporary-privilege query: a sequence number, a service-specific error code
 * and message, and the list of temporary grants found.
 */
package com.garnofen.framework.base.cnc.security.acl.privilege;

import java.util.ArrayList;
import java.util.List;

public class QueryTmpPriResp {
	
	private String sequence;//临时授权序列号
	private String errorCode;//专有错误码
	private String errorMsg;//专有错误消息
	private List<QueryTmpPrivilege> tmpAuth;//临时权限
	/**
	 * Factory that starts the grant list as an empty ArrayList so callers can add entries without
	 * a null check; the other fields start null.
	 */
	public static QueryTmpPriResp getinstance(){
		List<QueryTmpPrivilege> ret = new ArrayList<QueryTmpPrivilege>();
		
		QueryTmpPriResp pri = new QueryTmpPriResp();
		pri.setTmpAuth(ret);
		
		return pri;
	}
	public String getSequence() {
		return sequence;
	}

	public void setSequence(String sequence) {
		this.sequence = sequence;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public List<QueryTmpPrivilege> getTmpAuth() {
		return tmpAuth;
	}

	public void setTmpAuth(List<QueryTmpPrivilege> tmpAuth) {
		this.tmpAuth = tmpAuth;
	}



}

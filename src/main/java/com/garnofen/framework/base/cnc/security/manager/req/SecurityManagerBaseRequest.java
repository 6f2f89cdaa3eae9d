/*
 * Base request for fingerprint and password-device management calls; it adds only a free-text
 * query condition to SecurityBaseRequest.
 */
package com.garnofen.framework.base.cnc.security.manager.req;

import com.garnofen.framework.base.cnc.security.SecurityBaseRequest;

/**
 * 指纹仪、密码器管理服务请求的基类。
 */
public class SecurityManagerBaseRequest extends SecurityBaseRequest {
	private String queryCon;	// 查询条件

	public String getQueryCon() {
		return queryCon;
	}

	public void setQueryCon(String queryCon) {
		this.queryCon = queryCon;
	}
}

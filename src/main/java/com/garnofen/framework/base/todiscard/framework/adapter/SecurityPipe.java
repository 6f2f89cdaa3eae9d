package com.garnofen.framework.base.todiscard.framework.adapter;

import javax.servlet.http.HttpServletRequest;

/**
 * 安全管道接口
 * 
 */
public interface SecurityPipe {

	/**
	 * 判断 SecurityPipe 是否每个Client都建立新的实例。
	 * @return
	 */
	boolean isPerInstance();
	
	/**
	 * 判断是否有权限通过。
	 * @param request 请求包装器
	 * @return 是 true；否 false。
	 */
	boolean getStatus(HttpServletRequest request);
}

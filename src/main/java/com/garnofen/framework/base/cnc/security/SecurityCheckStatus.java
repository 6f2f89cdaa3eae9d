/*
 * Carries the outcome of a security check: a success flag, a failure status and any user
 * information the check returns.
 */
package com.garnofen.framework.base.cnc.security;

/**
 * @description（操作安全控制机制 -检查结果 对象）
 * 		功能说明：
 * 		1、在与安全相关的操作如资金类交易，在进入后台处理过程前提收集相应资料，在服务请求中获取安全状态；
 		2、安全状态包括：（1）资金类交易的附加信息，如交易验证码；（2）安全信息验证的成功与/或失败状态；
 */
public class SecurityCheckStatus {

	public SecurityCheckStatus() {
		
	}

	/**
	 * Starts as true, so a new instance reports success until setSucess(false) is called, and
	 * failreason stays null unless it is set, even on failure.
	 */
	private boolean sucess = true ;
	private SecurityOperationStatus failreason;
	
	//用于从权限检查中返回的与安全操作相关的信息
	private Object userInfo;
	
	public Object getUserInfo() {
		return userInfo;
	}
	public void setUserInfo(Object userInfo) {
		this.userInfo = userInfo;
	}
	public boolean isSucess() {
		return sucess;
	}
	public void setSucess(boolean sucess) {
		this.sucess = sucess;
	}
	public SecurityOperationStatus getFailreason() {
		return failreason;
	}
	public void setFailreason(SecurityOperationStatus failreason) {
		this.failreason = failreason;
	}
	
	
}

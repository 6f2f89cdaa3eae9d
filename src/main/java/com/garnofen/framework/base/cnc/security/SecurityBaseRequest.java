/*
 * Holds fields common to requests: a sequence value generated by the caller, an application code
 * and three paging values. Each is a public field and also has a getter and setter.
 */
package com.garnofen.framework.base.cnc.security;

/**
 * @description：从多个服务器之间、同一个服务器的多个角色之间、前台与后台之间的服务调用请求和响应的基类。
 * 
 **/
public class SecurityBaseRequest {
	public String frontSequence; 	// 由请求发起方生成的唯一值
	public String appCode;			// 应用编码	
	/**
	 * The paging values are boxed Integers, so they stay null when a request carries no paging,
	 * and unboxing a null into an int throws NullPointerException.
	 */
	public Integer hitNumbers; 		// 分页批量查询时需要的记录数
	public Integer from; 			// 分页批量查询时开始记录位置
	public Integer to; 				// 分页批量查询时结束记录位置

	public String getAppCode() {
		return appCode;
	}

	public void setAppCode(String appCode) {
		this.appCode = appCode;
	}

	public Integer getFrom() {
		return from;
	}

	public void setFrom(Integer from) {
		this.from = from;
	}

	public String getFrontSequence() {
		return frontSequence;
	}

	public void setFrontSequence(String frontSequence) {
		this.frontSequence = frontSequence;
	}

	public Integer getHitNumbers() {
		return hitNumbers;
	}

	public void setHitNumbers(Integer hitNumbers) {
		this.hitNumbers = hitNumbers;
	}

	public Integer getTo() {
		return to;
	}

	public void setTo(Integer to) {
		this.to = to;
	}

}

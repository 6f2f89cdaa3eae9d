package com.garnofen.framework.base.cnc.transfer.mapping.head;

/**
 * 功能描述：安全信息<br>
 * <br>
 * 
 */
public class SecurityBean {

	/**
	 * 功能描述：权限控制 <br>
	 * <br>
	 */
	private String securityFlag = "";
	/**
	 * 操作人员
	 */
	private String operater = "";
	/**
	 * 授权人员
	 */
	private String authorizer = "";
	/**
	 * 操作机构
	 */
	private String organization = "";
	/**
	 * 验证状态
	 */
	private String checkStatus = "";
	/**
	 * 请求方渠道代码
	 */
	private String channel;

	/**
	 * 请求主机ID
	 */
	private String hostName;

	/**
	 * channel and hostName default to null while the other fields default to empty strings.
	 */
	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public String getHostName() {
		return hostName;
	}

	public void setHostName(String hostName) {
		this.hostName = hostName;
	}

	/**
	 * 功能描述：获取授权人 <br>
	 * <br>
	 * 
	 * @return String
	 */
	public String getAuthorizer() {
		return authorizer;
	}

	/**
	 * 功能描述：设置授权人 <br>
	 * <br>
	 * 
	 * @param value 授权人String
	 */
	public void setAuthorizer(String value) {
		this.authorizer = value;
	}

	/**
	 * 功能描述：获取验证状态 <br>
	 * <br>
	 * 
	 * @return String
	 */
	public String getCheckStatus() {
		return checkStatus;
	}

	/**
	 * 功能描述：设置验证状态 <br>
	 * <br>
	 * 
	 * @param value checkStatus String
	 */
	public void setCheckStatus(String value) {
		this.checkStatus = value;
	}

	/**
	 * 功能描述：获取操作人员 <br>
	 * <br>
	 * 
	 * @return String
	 */
	public String getOperater() {
		return operater;
	}

	/**
	 * 功能描述：设置操作人员 <br>
	 * <br>
	 * 
	 * @param value 操作人员String
	 */
	public void setOperater(String value) {
		this.operater = value;
	}

	/**
	 * 功能描述：获取操作机构 <br>
	 * <br>
	 * 
	 * @return String
	 */
	public String getOrganization() {
		return organization;
	}

	/**
	 * 功能描述：设置操作机构 <br>
	 * <br>
	 * 
	 * @param value 操作机构String
	 */
	public void setOrganization(String value) {
		this.organization = value;
	}

	/**
	 * 功能描述：是否启用安全控制 <br>
	 * <br>
	 * 
	 * @return String
	 */
	public String getSecurityFlag() {
		return securityFlag;
	}

	/**
	 * 功能描述：设置是否启用安全控制 <br>
	 * <br>
	 * 
	 * @param value String
	 */
	public void setSecurityFlag(String value) {
		this.securityFlag = value;
	}

}

package com.garnofen.framework.base.cnc.transfer.mapping.head;

/**
 * 功能描述：业务控制<br>
 * <br>
 *
 */
public class ServiceRouteBean {

	/**
	 * 服务处理类型
	 */
	private String serviceHandlerType = "";

	/**
	 * 业务网关地址
	 */
	private String remoteAccessUrl = "";

	/**
	 * 远程接入标识
	 */
	private String remoteAccesstype = "";

	/**
	 *访问服务标识
	 */
	private String accessFlag = "";


    /**
     * All four fields default to empty strings until set.
     */
    public String getAccessFlag() {
		return accessFlag;
	}

	public void setAccessFlag(String accessFlag) {
		this.accessFlag = accessFlag;
	}
	/**
	 * 功能描述：获取远程接入标识 <br>
	 * <br>
	 * 
	 * @return String
	 */
	public String getRemoteAccesstype() {
		return remoteAccesstype;
	}

	/**
	 * 功能描述：设置远程接入标识 <br>
	 * <br>
	 * 
	 * @param value 远程接入标识String
	 */
	public void setRemoteAccesstype(String value) {
		this.remoteAccesstype = value;
	}

	/**
	 * 功能描述：获取业务网关地址 <br>
	 * <br>
	 * 
	 * @return String
	 */
	public String getRemoteAccessUrl() {
		return remoteAccessUrl;
	}

	/**
	 * 功能描述：设置业务网关地址 <br>
	 * <br>
	 * 
	 * @param value 业务网关地址String
	 */
	public void setRemoteAccessUrl(String value) {
		this.remoteAccessUrl = value;
	}

	/**
	 * 功能描述：服务平台处理类型 <br>
	 * <br>
	 * 
	 * @return String
	 */
	public String getServiceHandlerType() {
		return serviceHandlerType;
	}

	/**
	 * 功能描述：设置平台处理类型 <br>
	 * <br>
	 * 
	 * @param value 平台处理类型String
	 */
	public void setServiceHandlerType(String value) {
		this.serviceHandlerType = value;
	}
}

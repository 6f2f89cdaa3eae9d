package com.garnofen.framework.base.todiscard.framework.adapter;

/**
 * Web Service 配置信息
 * 
 */
public class WebServiceCfg {
	/** Web Service 配置 名 */
	private String serviceName;
	/** Web Service 配置 服务地址 */
	private String address;
	/** Web Service 服务code */
	private String serviceCode;
	
	/** Web Service 配置 实现类名 */
	private String componentName;

	/**
	 * 取得Web Service 配置 名
	 * @return
	 */
	public String getServiceName() {
		return serviceName;
	}

	/**
	 * 设置Web Service 配置 名
	 * @param serviceName
	 */
	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	/**
	 * 取得Web Service 配置 服务地址
	 * @return
	 */
	public String getAddress() {
		return address;
	}

	/**
	 * 设置Web Service 配置 服务地址
	 * @param address
	 */
	public void setAddress(String address) {
		this.address = address;
	}

	/**
	 * 取得serviceCode
	 * @return serviceCode
	 */
	public String getServiceCode() {
		return serviceCode;
	}

	/**
	 * 设置serviceCode
	 * @param serviceCode
	 */
	public void setServiceCode(String serviceCode) {
		this.serviceCode = serviceCode;
	}

	/**
	 * @return the componentName
	 */
	public String getComponentName() {
		return componentName;
	}

	/**
	 * @param componentName the componentName to set
	 */
	public void setComponetName(String componentName) {
		// The setter is spelled setComponetName while the getter is getComponentName, so
		// bean-style configuration must use the property componetName.
		this.componentName = componentName;
	}

}

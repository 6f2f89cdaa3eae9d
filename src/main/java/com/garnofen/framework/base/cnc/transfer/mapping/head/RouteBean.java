package com.garnofen.framework.base.cnc.transfer.mapping.head;

/**
 * 功能描述：路由<br>
 * <br>
 * 
 */
public class RouteBean {

	/**
	 * 适配器路由
	 */
	private AdapterRouteBean adapterRoute;

	/**
	 * 业务服务路由
	 */
	private ServiceRouteBean serviceRoute;

	/**
	 * 功能描述：获取路由 <br>
	 * <br>
	 * 
	 * @return AdapterRouteBean
	 */
	public AdapterRouteBean getAdapterRoute() {
		// Both routes default to null, so callers must check before reading their fields.
		return adapterRoute;
	}

	/**
	 * 功能描述：设置路由 <br>
	 * <br>
	 * 
	 * @param value 路由AdapterRouteBean
	 */
	public void setAdapterRoute(AdapterRouteBean value) {
		this.adapterRoute = value;
	}

	/**
	 * 功能描述：获取服务路由 <br>
	 * <br>
	 * 
	 * @return ServiceRouteBean
	 */
	public ServiceRouteBean getServiceRoute() {
		return serviceRoute;
	}

	/**
	 * 功能描述：设置业务路由 <br>
	 * <br>
	 * 
	 * @param value 业务路由ServiceRouteBean
	 */
	public void setServiceRoute(ServiceRouteBean value) {
		this.serviceRoute = value;
	}

}

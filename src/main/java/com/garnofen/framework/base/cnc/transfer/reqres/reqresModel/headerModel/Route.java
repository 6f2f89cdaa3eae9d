package com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.headerModel;

/**
 * Route node of the header: the service route (how the service is handled) and the adapter route
 * (source and destination systems). Both start non-null and are cloned with the route.
 */
public class Route implements java.io.Serializable, Cloneable {

	private ServiceRoute serviceRoute = new ServiceRoute();
	private AdapterRoute adapterRoute = new AdapterRoute();

	@Override
	public Object clone() throws CloneNotSupportedException {
		Route object = (Route) super.clone();
		object.serviceRoute = this.serviceRoute == null ? null : (ServiceRoute) this.serviceRoute.clone();
		object.adapterRoute = this.adapterRoute == null ? null : (AdapterRoute) this.adapterRoute.clone();
		return object;
	}

	public ServiceRoute getServiceRoute() {
		return serviceRoute;
	}

	public void setServiceRoute(ServiceRoute serviceRoute) {
		this.serviceRoute = serviceRoute;
	}

	public AdapterRoute getAdapterRoute() {
		return adapterRoute;
	}

	public void setAdapterRoute(AdapterRoute adapterRoute) {
		this.adapterRoute = adapterRoute;
	}
}

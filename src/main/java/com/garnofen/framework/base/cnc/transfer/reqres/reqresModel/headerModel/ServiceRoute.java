package com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.headerModel;

/**
 * Service route: ServiceHandlerType picks the handler (0 BPM, 1 adapter, 2 remote, 3 daily);
 * the remote access type and URL serve the remote hand-off.
 */
public class ServiceRoute implements java.io.Serializable, Cloneable {

	private String serviceHandlerType;
	private String remoteAccessUrl;
	private String remoteAccessType;
	private String accessFlag;

	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	public String getServiceHandlerType() {
		return serviceHandlerType;
	}

	public void setServiceHandlerType(String serviceHandlerType) {
		this.serviceHandlerType = serviceHandlerType;
	}

	public String getRemoteAccessUrl() {
		return remoteAccessUrl;
	}

	public void setRemoteAccessUrl(String remoteAccessUrl) {
		this.remoteAccessUrl = remoteAccessUrl;
	}

	public String getRemoteAccessType() {
		return remoteAccessType;
	}

	public void setRemoteAccessType(String remoteAccessType) {
		this.remoteAccessType = remoteAccessType;
	}

	public String getAccessFlag() {
		return accessFlag;
	}

	public void setAccessFlag(String accessFlag) {
		this.accessFlag = accessFlag;
	}
}

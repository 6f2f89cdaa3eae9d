/*
 * Base IAdapter implementation in which every method has no effect: endpoint activation,
 * deactivation, start and stop do nothing, createConnect and disConnect report 0, and
 * getXAResources and excute return null. AdapterManager.excute hands its list to an IAdapter such
 * as this one and passes the result straight back, so with this class as the adapter, callers get
 * null.
 */
package com.garnofen.framework.base.todiscard.jca;

import java.util.List;

import javax.resource.ResourceException;
import javax.resource.spi.ActivationSpec;
import javax.resource.spi.BootstrapContext;
import javax.resource.spi.ResourceAdapterInternalException;
import javax.resource.spi.endpoint.MessageEndpointFactory;
import javax.transaction.xa.XAResource;

/**
 * <p>Description: 资源适配器接口实现-基类 </p>
 */
public class AdapterBase implements IAdapter {
	
	@Override
	public void endpointActivation(MessageEndpointFactory msgEndpointFactory,
			ActivationSpec activeSpec) throws ResourceException {
		
	}

	@Override
	public void endpointDeactivation(MessageEndpointFactory msgpointFactory,
			ActivationSpec activeSpec) {
		
	}

	@Override
	public XAResource[] getXAResources(ActivationSpec[] activeSpecArrays)
			throws ResourceException {
		return null;
	}

	@Override
	public void start(BootstrapContext bootstrapContextimp)
			throws ResourceAdapterInternalException {
		
	}

	@Override
	public void stop() {
		
	}

	@Override
	public int createConnect() {
		return 0;
	}

	@Override
	public int disConnect() {
		return 0;
	}

	@Override
	public List<TransTemp> excute(List<TransTemp> voList) {
		return null;
	}

}

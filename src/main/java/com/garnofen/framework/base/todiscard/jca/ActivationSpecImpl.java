/*
 * Minimal JCA activation spec: validate accepts every state, getResourceAdapter always returns
 * null and setResourceAdapter discards its argument, so no adapter association is kept.
 */
package com.garnofen.framework.base.todiscard.jca;

import javax.resource.ResourceException;
import javax.resource.spi.ActivationSpec;
import javax.resource.spi.InvalidPropertyException;
import javax.resource.spi.ResourceAdapter;

public class ActivationSpecImpl implements ActivationSpec{

	@Override
	public void validate() throws InvalidPropertyException {

	}

	@Override
	public ResourceAdapter getResourceAdapter() {
		return null;
	}

	@Override
	public void setResourceAdapter(ResourceAdapter resourceAdapter)
			throws ResourceException {

	}

}

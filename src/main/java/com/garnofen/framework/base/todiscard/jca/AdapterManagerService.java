/*
 * Declares a resource adapter manager contract: initAdapter takes a transaction list, whose
 * TransTemp type comes from another package, and excute runs it.
 */
package com.garnofen.framework.base.todiscard.jca;

import java.util.List;

import javax.resource.spi.ResourceAdapterAssociation;

/**
 * <p>Description: 资源适配器接口</p>
 */
public interface AdapterManagerService extends ResourceAdapterAssociation{
	public boolean initAdapter(List<com.garnofen.framework.mibs.cnc.transtemp.TransTemp> transList);
	public List<com.garnofen.framework.mibs.cnc.transtemp.TransTemp> excute();
}

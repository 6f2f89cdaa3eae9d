/*
 * Extends the JCA ResourceAdapter with connect, disconnect and excute, which takes and returns a
 * TransTemp list.
 */
package com.garnofen.framework.base.todiscard.jca;

import java.util.List;

import javax.resource.spi.ResourceAdapter;

public interface IAdapter extends ResourceAdapter
{
	public int createConnect();
	public int disConnect();
	public List<TransTemp> excute(List<TransTemp> list);
}

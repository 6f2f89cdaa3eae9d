/*
 * Declares two serial-number lookups keyed by a given number, plus a generic request call.
 */
package com.garnofen.framework.base;

/**
 * 服务委托调用接口类
 * 
 * 
 */
public interface AdapterSerialNumberService {

	public String getFrontSerialNumber(String chanNo);

	public String getChannelSerialNumber(String fertNo);

	@SuppressWarnings("rawtypes")
	public Object call(Object request);

}

/*
 * Local proxy component: it takes a transaction record, logs its journal sequence and hands it to
 * the injected adapter caller. The adapter caller must be set before call runs. The metadata
 * setters only store the value, and call never reads it.
 */
package com.garnofen.framework.base.proxy;

import com.garnofen.framework.base.IAdapterCaller;
import com.garnofen.framework.base.cnc.transfer.reqres.TransRecord;
import com.garnofen.framework.base.todiscard.ComponentMetaInfo;

import org.apache.log4j.Logger;

public class LocalProxyHandler implements ILocalProxyHandler{

	private IAdapterCaller adapterCaller;
	private static Logger logger = Logger.getLogger(LocalProxyHandler.class.getCanonicalName());
	private ComponentMetaInfo metaInfo;

	
	
	public IAdapterCaller getAdapterCaller() {
		return adapterCaller;
	}

	public void setAdapterCaller(IAdapterCaller adapterCaller) {
		this.adapterCaller = adapterCaller;
	}

	/**
	 * A null record or one that is not a TransRecord never reaches the adapter caller; null gives
	 * back null at once, and a wrong type fails at the cast.
	 */
	public Object call(Object record) {
		TransRecord transRecord = null;
		if(record!=null)
		{
			transRecord = (TransRecord) record;
		}
		
		if(transRecord==null)
		{
			return null;
		}
		
		logger.info("服务LocalProxyHandler方法开始");
		// The request header must be present here, or this line throws before the try block below.
		logger.info("LocalProxyHandler业务流水："+transRecord.getRequest().getHeader().getServiceJournalSequence());
		// 在localProxyHandler进行异常处理
		try 
		{
			// Any exception is logged and rethrown, so callers can tell a failed call from a
			// successful one.
			transRecord = (TransRecord) adapterCaller.call(transRecord);	
		}
		catch (Exception e) 
		{
			e.printStackTrace();
			logger.error("本地代理环节执行AdapterCaller异常："+e.toString(), e);
			// Wrapping in RuntimeException lets a checked exception pass through the call(Object)
			// signature.
			throw new RuntimeException(e);
		}
		
		return transRecord;
	}

	public void setMetaInfo(ComponentMetaInfo metaInfo) 
	{
		this.metaInfo = metaInfo;
	}

	public void setMetaInfo(String compId) {
		
		this.metaInfo = new ComponentMetaInfo(compId);
		
	}

	public ComponentMetaInfo getMetaInfo() {
		return metaInfo;
	}

}

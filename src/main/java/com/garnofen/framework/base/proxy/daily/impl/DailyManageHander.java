/*
 * Business-management handler: it checks that a record carries a service code and then delegates
 * to the injected adapter. A null input or an empty service code gives null without touching the
 * adapter. Otherwise the adapter's result is cast back to TransRecord.
 */
package com.garnofen.framework.base.proxy.daily.impl;

import com.garnofen.framework.base.AdapterBase;
import com.garnofen.framework.base.cnc.transfer.reqres.TransRecord;
import com.garnofen.framework.base.proxy.IDailyManageHander;
import com.garnofen.framework.base.todiscard.ComponentMetaInfo;

import org.apache.log4j.Logger;

/**
 * 
 * 本地业务管理组件的具体实现
 */
public class DailyManageHander implements IDailyManageHander{
	
	private static Logger logger = Logger.getLogger(DailyManageHander.class.getCanonicalName());
	private ComponentMetaInfo metaInfo;
	private AdapterBase dailyAdapter;
	
	public Object call(Object input) {
		
		if(input==null)
		{
			return null;
		}
		
		TransRecord transRecord = (TransRecord) input;
		String serviceCode = transRecord.getRequest().getHeader().getServiceCode();
		if(null==serviceCode || "".equals(serviceCode))
		{
			return null;
		}
		
		logger.info("进入本地业务管理组件的处理:"+serviceCode);
		// The adapter receives the original input object, and its result must be a TransRecord or
		// null, or the cast throws.
		TransRecord rec = (TransRecord)dailyAdapter.call(input);			
		return rec;
	}

	public AdapterBase getDailyAdapter() {
		return dailyAdapter;
	}

	public void setDailyAdapter(AdapterBase dailyAdapter) {
		this.dailyAdapter = dailyAdapter;
	}

}

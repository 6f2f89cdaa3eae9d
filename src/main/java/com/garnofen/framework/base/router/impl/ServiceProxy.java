/*
 * Sends a record to the service caller, either directly or split up by an aspect bean named after
 * the request's service code. When that bean exists, callBefore turns the record into a list of
 * sub-records, each sub-record goes through the caller in order, and callAfter builds the final
 * result from the list.
 */
package com.garnofen.framework.base.router.impl;

import com.garnofen.framework.base.IServiceCallerAspect;
import com.garnofen.framework.base.cnc.transfer.reqres.TransRecord;
import com.garnofen.framework.base.router.IServiceCaller;
import com.garnofen.framework.base.router.IServiceProxy;
import com.garnofen.framework.base.util.spring.Application;

import java.util.List;

import org.apache.log4j.Logger;

public class ServiceProxy implements IServiceProxy {
	
	public static final Logger logger = Logger.getLogger(ServiceProxy.class);
	
	private IServiceCaller serviceCaller;

	@SuppressWarnings("unchecked")
	@Override
	public Object call(Object obj) {
		IServiceCallerAspect serviceCallerAspect = null;
		int count = 0;
		TransRecord transRecord = (TransRecord)obj;
		// For example, service code "ACC01" gives bean id "ACC01_TRAN"; a failed lookup is logged
		// and treated as no aspect.
		String biz = transRecord.getRequest().getHeader().getServiceCode()+"_TRAN";
		try {
			Object objBean = Application.getInstance().getContainer().getComponent(biz);
			if(objBean != null){
				serviceCallerAspect = (IServiceCallerAspect)objBean;
			}
		} catch (Exception e) {
			logger.warn("不存在BEANID:"+biz);
		}
		TransRecord result;
		if (serviceCallerAspect != null){
			List<TransRecord> transRecordList = serviceCallerAspect.callBefore(transRecord);				
			for (TransRecord subRecord : transRecordList) {
				// Every sub-record after the first has its service journal sequence cleared before
				// it is sent.
				if (count != 0) {
					subRecord.getRequest().getHeader().setServiceJournalSequence("");
				}
				// The caller's return values are only logged; callAfter is given transRecordList,
				// not these returned records.
				TransRecord autoSubRecord = (TransRecord) serviceCaller.call(subRecord);
				logger.info("****************流水号：" + autoSubRecord.getRequest().getHeader()
						.getServiceJournalSequence() + "***************");
				count++;
			}
			result = serviceCallerAspect.callAfter(transRecordList);
		} else {
			result = (TransRecord) serviceCaller.call(transRecord);
		}
		return result;
	}

	public IServiceCaller getServiceCaller() {
		return serviceCaller;
	}

	public void setServiceCaller(IServiceCaller serviceCaller) {
		this.serviceCaller = serviceCaller;
	}

}

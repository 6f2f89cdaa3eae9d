/*
 * Routes a transaction record to the component registered in the application container under the
 * record's request service code, and returns that component's answer. Only call(Object) does this
 * work; the other interface methods return 0 or null, and the setter and init methods are empty.
 */
package com.garnofen.framework.mibs.adapter.webservice;

import com.garnofen.framework.base.AdapterBase;
import com.garnofen.framework.base.IBissWebServiceComponent;
import com.garnofen.framework.base.cnc.transfer.reqres.TransRecord;
import com.garnofen.framework.base.proxy.local.impl.Router;
import com.garnofen.framework.base.util.spring.Application;
import com.garnofen.framework.mibs.cnc.transtemp.TransTemp;

import java.util.List;

public class WebServiceAdapter implements AdapterBase {

	private String connCfg;

	@Override
	public void setExcuteType(String excuteType) {

	}

	@Override
	public Object call(Object trans){
		if(trans==null) return null;
		TransRecord tRec = (TransRecord)trans;
		String srvCode = tRec.getRequest().getHeader().getServiceCode();
		IBissWebServiceComponent comp=null;
		if(srvCode!=null && !"".equals(srvCode)){
			comp = (IBissWebServiceComponent)Application.getInstance().getContainer().getComponent(srvCode);
		}
		if(comp==null) return null;
		return comp.call(trans);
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
	public TransRecord createTransRecord(String xmlData) {
		return null;
	}

	@Override
	public List<TransTemp> call(List<TransTemp> transList) {
		return null;
	}

	/**
	 * Overload resolution picks this method over call(Object) when the argument's static type is
	 * TransRecord, so such calls return null without the container lookup.
	 */
	public TransRecord call(TransRecord record) {
		return null;
	}
	
	public void initConfig(String connCfgFile){
	}
	
	public void initRouter(Router router){
	}
	
	public static void main(String[] args) {

	}

	@Override
	public Object call(Object record, Object context) {
		return null;
	}

}

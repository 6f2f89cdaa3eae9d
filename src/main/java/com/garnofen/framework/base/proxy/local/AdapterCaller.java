/*
 * Wraps an IAdapterSender. call takes a TransRecord, swaps it for a test stub record from
 * ComponentMetaInfo when the stub flag is set, forwards it to the sender, and returns the sender's
 * reply, or the request itself if sending throws. executeQos is a separate entry point: it runs
 * the IQoSHandler and logs the first field of result structure "002". The sender and the QoS
 * handler come only through setters, so they must be set before call or executeQos needs them.
 */
package com.garnofen.framework.base.proxy.local;

import com.garnofen.framework.base.IAdapterCaller;
import com.garnofen.framework.base.cnc.transfer.reqres.TransRecord;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.Field;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.ResultStructure;
import com.garnofen.framework.base.router.impl.ServiceCaller;
import com.garnofen.framework.base.todiscard.ComponentMetaInfo;
import com.garnofen.framework.base.todiscard.IQoSHandler;

import org.apache.log4j.Logger;

/**
 * Title: 适配器代理实现.
 * 
 * @API_Desc 设计模式：为EIS上的适配器代理实现,代理远程适配器, 在符合适配器接口标准上结合实现,QOS功能
 * 
 * UML：
 *********************** 
 * ---> xxxxs构件 / 
 * | 	/
 * request /response / 远程构件
 * | /
 * AdapterCaller 接口1
 * | /
 * <= request / response => /远程接口1---适配器路由构件-- 远程构件
 * |\ \ 接口2
 * | AdapterSender接口3/ 
 * \ ------------->
 * <---------------/
 ********************** 
 */
/**
 * Title: 适配器调用构件.
 * 
 * @API_Desc 适配器调用构件
 **/
public class AdapterCaller implements IAdapterCaller {

	/**
	 * Decides in setTransRecord whether the real request or a stub record goes out; call replaces
	 * it on every invocation.
	 */
	private ComponentMetaInfo metaInfo; // 构件描述信息
	private IQoSHandler qosHandler;
	/**
	 * Only read and written through its getter and setter; neither call nor isOpenQosSwitch looks
	 * at it.
	 */
	private boolean qosSwitch = true;
	private IAdapterSender adapterSender;

	/**
	 * Named after ServiceCaller, so this class's messages appear under that logger's category.
	 */
	private static Logger logger = Logger.getLogger(ServiceCaller.class.getCanonicalName());

	/**
	 * Returns the stub record from metaInfo when its testStubFlag is set, otherwise tr unchanged;
	 * metaInfo must be non-null here.
	 */
	public TransRecord setTransRecord(TransRecord tr) {
		TransRecord rtn;
		if (metaInfo.testStubFlag) {
			rtn = metaInfo.getTransRecordStub();
		} else {
			rtn = tr;
		}
		return rtn;
	}

	

	// ---------------------------------------------------------------------

	// 默认不启用qos
	public boolean isOpenQosSwitch() {
		// Always false, whatever qosSwitch holds.
		return false;
	}

	/**
	 * 激活适配器构件 返回服务调用结果
	 */
	public Object call (Object inputObject) {
		TransRecord tReq = null;
		// Rebuilds metaInfo with an empty item id each time, so a metaInfo set through a setter
		// beforehand is not the one setTransRecord reads.
		setMetaInfo("");

		if (inputObject != null) {
			tReq = setTransRecord ((TransRecord) inputObject);
		}

		// A null input, or a null stub record, ends the call with null before any logging or
		// sending.
		if (tReq == null) {
			return null;
		}
		logger.info("*******开始调用AdapterCaller组件**********");
		logger.info("AdapterCaller业务流水："+tReq.getRequest().getHeader().getServiceJournalSequence());
		
		try{
				// If the sender throws, including when none was set, the assignment is skipped and
				// the request record itself is returned.
				tReq = (TransRecord)adapterSender.call(tReq);
			
		}catch(Exception e){
			logger.info("调用AdapterCaller组件异常:" + e.toString());
		}
		logger.info("*******结束调用AdapterCaller组件**********");
		return tReq;
	}
	
	public Object executeQos(Object inputObject){
		try{
			inputObject = qosHandler.call(inputObject);
			// Reads result structure "002" from the response errors of the handler's result; a
			// result that is not a TransRecord, or a null at any step of this chain, throws into
			// the catch below.
			ResultStructure registryRule = ((TransRecord)inputObject).getResponse().getResponseStatus().getErrors().getResultStructure("002");
			if(registryRule!=null){
				Field[] fields = registryRule.getFields().getField();
				if(fields!=null){
					// Only the first field is reported, its name as the error code and its value
					// as the text; an empty array throws into the catch.
					Field field = fields[0];
					String errorCode = "";
					String errorText = "";
					if(null != field){
						errorText = field.getFieldRealityValue();
						errorCode = field.getFieldName();
						logger.info("执行适配器端QosHandler组件异常,错误码为:"+errorCode+"错误信息为:"+errorText);
					}
				}
			}
		}catch(Exception e){
			e.printStackTrace();
			logger.info("调用适配器端QosHandler组件异常:"+ e.toString());
		}
		// This is the handler's result when the handler returned, otherwise the original input.
		return inputObject;
	}

	public void setMetaInfo(ComponentMetaInfo metaInfo) {
		this.metaInfo = metaInfo;
	}

	public void setMetaInfo(String itemId) {
		this.metaInfo = new ComponentMetaInfo(itemId);
	}

	public ComponentMetaInfo getMetaInfo() {
		return metaInfo;
	}

	public IQoSHandler getQosHandler() {
		return qosHandler;
	}

	public void setQosHandler(IQoSHandler qosHandler) {
		this.qosHandler = qosHandler;
	}

	public boolean isQosSwitch() {
		return qosSwitch;
	}

	public void setQosSwitch(boolean qosSwitch) {
		this.qosSwitch = qosSwitch;
	}

	public void setMetaInfo(boolean testStubFlag, boolean standardFlag,
		boolean isLocalFlag, String standardName, String standardVersion) {
		this.metaInfo = new ComponentMetaInfo(testStubFlag, standardFlag, isLocalFlag, standardName, standardVersion);
	}

	public IAdapterSender getAdapterSender() {
		return adapterSender;
	}

	public void setAdapterSender(IAdapterSender adapterSender) {
		this.adapterSender = adapterSender;
	}

}

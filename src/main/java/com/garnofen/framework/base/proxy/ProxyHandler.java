/*
 * Entry point for a transaction record on its way to a handler. It records dump data for the
 * record, then dispatches on the route's handler type: "1" goes to the local proxy, "2" to the
 * remote proxy and "3" to the business-management handler. Any other value, or null, returns the
 * record untouched. In every branch a handler exception is printed and turns into a null return.
 * The three handlers are injected through setters and must be set before the matching type is
 * routed.
 */
package com.garnofen.framework.base.proxy;

import com.garnofen.framework.base.cnc.transfer.reqres.TransRecord;
import com.garnofen.framework.base.proxy.todiscard.IRemoteProxyHandler;
import com.garnofen.framework.base.router.IProxyHandler;
import com.garnofen.framework.base.service.dump.DumpUtils;
import com.garnofen.framework.base.testunit.TestStubHandler;

import org.apache.log4j.Logger;

public class ProxyHandler implements IProxyHandler{

	
	private ILocalProxyHandler localProxyHandler;
	private IRemoteProxyHandler remoteProxyHandler;
	private IDailyManageHander dailyManageHander;
	private static Logger logger = Logger.getLogger(ProxyHandler.class.getCanonicalName());

	public Object call(Object record) {
		
		// The record must be a TransRecord with a header and a non-null service code, or the lines
		// below throw.
		TransRecord transRecord = (TransRecord)record;
		String serviceCode = transRecord.getRequest().getHeader().getServiceCode();
		String serviceName = transRecord.getRequest().getHeader().getServiceName();
		//不参与业务调用，只记录数据
		DumpUtils.setStartTime();
		// For these six generic adapter codes the service name tells calls apart, so the name is
		// used as the dump business name. Any other code is used as the name directly.
		if(serviceCode.equals("transferpayment") ||
				serviceCode.equals("agentAdapter") ||
				serviceCode.equals("agentAgreementAdapter") ||
				serviceCode.equals("agentInvoiceAdapter") ||
				serviceCode.equals("agentScotAdapter") ||
				serviceCode.equals("agentOtherAdapter"))
		{
			//组件名称
			DumpUtils.setBusinessName(serviceName);
		}
		else
		{
			DumpUtils.setBusinessName(serviceCode);
		}
		DumpUtils.setFrontJournal();
		
		String proxyType = transRecord.getRequest().getHeader().getRoute().getServiceRoute().getServiceHandlerType();
		// 设置SOAP消息工厂
		System.setProperty("javax.xml.soap.MessageFactory",
				"com.sun.xml.messaging.saaj.soap.ver1_1.SOAPMessageFactory1_1Impl");
		logger.info("服务ProxyHandler方法开始");
		logger.info("ProxyHandler业务流水："+transRecord.getRequest().getHeader().getServiceJournalSequence());
		logger.info("代理的类型为:" + proxyType);
		
		/**1:本地代理*/
		if(proxyType !=null && proxyType.trim().equalsIgnoreCase("1"))
		{
			logger.info("开始调用本地代理组件");
			long beginTime = System.currentTimeMillis();
			// Combines code and name for the timing log, e.g. code "agentAdapter" and name "pay"
			// give "agentAdapter_pay".
			String servicefullname = transRecord.getRequest().getHeader().getServiceCode()+"_"+transRecord.getRequest().getHeader().getServiceName();
			
			try
			{
				logger.info("Webservice Begin:"+servicefullname);
				transRecord = (TransRecord)localProxyHandler.call(transRecord);
			}
			catch (Exception e)
			{
				e.printStackTrace();
				logger.debug("调用本地代理组件异常："+e.toString());
				return null;
			}
			finally
			{
				// Runs on success and on failure, so the dump data set above is cleared before
				// this branch returns.
				DumpUtils.clear();
			}
			long endTime = System.currentTimeMillis();
			logger.info("Webservice End:"+servicefullname+"执行耗时："+(endTime-beginTime)+"毫秒");
			logger.info("结束调用本地代理组件");
			
			// Returns here, so the local branch never reaches the shared return at the end.
			return transRecord;
		}
		
		/**2:远程代理*/
		else if(proxyType !=null && proxyType.trim().equalsIgnoreCase("2"))
		{
			logger.info("开始调用远程代理组件");
			try {
				transRecord = (TransRecord)remoteProxyHandler.call(transRecord);
			} catch (Exception e) {
				e.printStackTrace();
				logger.debug("调用远程代理组件异常："+e.toString());
				return null;
			}
			logger.info("结束调用远程代理组件");			
		}
		
		/**3:本地业务管理组件的处理方式*/
		else if(proxyType !=null && proxyType.trim().equalsIgnoreCase("3"))
		{
			logger.info("开始调用本地业务管理组件");			
			try {
				transRecord = (TransRecord)dailyManageHander.call(transRecord);
			} catch (Exception e) {
				e.printStackTrace();
				logger.debug("调用本地业务管理组件异常："+e.toString());
				return null;
			}
			logger.info("结束调用本地业务管理组件");			
		}
		
		return transRecord;		
	}	
	
	public ILocalProxyHandler getLocalProxyHandler() {
		return localProxyHandler;
	}

	public void setLocalProxyHandler(ILocalProxyHandler localProxyHandler) {
		this.localProxyHandler = localProxyHandler;
	}

	public IRemoteProxyHandler getRemoteProxyHandler() {
		return remoteProxyHandler;
	}

	public void setRemoteProxyHandler(IRemoteProxyHandler remoteProxyHandler) {
		this.remoteProxyHandler = remoteProxyHandler;
	}
	
	/**
	 * Test entry that builds a record from a test stub with case ID "123" and passes it to a
	 * handler that has no components injected.
	 */
	public static void main(String[] args){
		// the folder of <testCaseID>_TestCases.xml: first argument, else the working directory
		String teststubId = args.length > 0 ? args[0] : "";
		String testCaseID = "123";
		//通过测试桩生成交易记录
		TestStubHandler testStubHandler = new TestStubHandler(teststubId,testCaseID);
		TransRecord transRecord = testStubHandler.createTransRecord();
		
		
		ProxyHandler proxyHandler = new ProxyHandler();
		
		proxyHandler.call(transRecord);
	}

	public IDailyManageHander getDailyManageHander() {
		return dailyManageHander;
	}

	public void setDailyManageHander(IDailyManageHander dailyManageHander) {
		this.dailyManageHander = dailyManageHander;
	}
	
}

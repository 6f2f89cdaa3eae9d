/*
 * Dispatches one transaction record to the adapter chosen by its destination route number. call
 * casts the object to TransRecord and runs adapterFactory, which looks up the destination Router
 * through the injected IRouterFinder, stores its adapter in destinationAdapter and copies any
 * domain flag into the request header. The record is then handed to that adapter's call, and its
 * result is returned. routerFinder must be set before call, since adapterFactory uses it without a
 * null check.
 */
package com.garnofen.framework.base.proxy.local.impl;

import com.garnofen.framework.base.AdapterBase;
import com.garnofen.framework.base.cnc.transfer.reqres.TransRecord;
import com.garnofen.framework.base.proxy.local.IRouterFinder;
import com.garnofen.framework.base.proxy.local.ISenderRouter;
import com.garnofen.framework.base.todiscard.framework.app.proxy.ReadDomainFile;

import org.apache.log4j.Logger;

/**
 * 本类是CNC的总入口，适配器路由。
 * 路由分发请求、响应的对象。
 */
public class SenderRouter implements ISenderRouter {

	/**
	 * Injected through setRouterFinder and used only by adapterFactory.
	 */
	public IRouterFinder routerFinder;
	private static Logger logger = Logger.getLogger(AdapterSender.class.getCanonicalName());
	/**
	 * Set by adapterFactory for the call. The program makes a SenderRouter for each request (bean
	 * scope prototype), so a destination that is not found leaves it null and no adapter runs.
	 */
	private AdapterBase destinationAdapter;
	
	
	/**
	 * 根据路由表和编号选择一个合适的适配器,并执行其call方法
	 * 
	 * @return Object:处理完毕的交易对象
	 */
	
	@Override
	public Object call(Object obj) {
		logger.info("*******适配器路由环节开始设置元数据**********");
		// A null input returns null before any lookup; any object that is not a TransRecord fails
		// the cast below.
		if (obj == null) {
			return null;
		}
		TransRecord transRecord = (TransRecord) obj;
			
		logger.info("开始调用SenderRouter组件");
		// This log line needs the request and its header to be present, otherwise it throws before
		// routing starts.
		logger.info("SenderRouter业务流水："+transRecord.getRequest().getHeader().getServiceJournalSequence());
		
		logger.info("*******开始执行Adapter工厂**********");
		adapterFactory(transRecord);
		logger.info("*******结束执行Adapter工厂**********");
		
		logger.info("*******开始执行目的Adapter的CALL函数**********");
		try{
			// Exceptions from the adapter are logged and passed on to the caller.
			if (null != destinationAdapter)
				transRecord = (TransRecord) destinationAdapter.call(transRecord);
			else
				logger.info("目的Adapter为空或无须目的Adapter");
		}catch(Exception e){
			logger.error("开始执行目的Adapter异常:"+e.toString(), e);
			// The adapter's exception is wrapped in an unchecked RuntimeException with the
			// original as its cause.
			throw new RuntimeException(e);
		}
		logger.info("*******结束执行目的Adapter的CALL函数,返回处理过的交易对象:"+transRecord);
		logger.info("*******结束调用EIS层AdapterRouter组件**********");
		return transRecord;
	}

	/**
	 * 返回已在配置文件中配置好的目的Adapter
	 */
	public AdapterBase getDestinationAdapter() {
		return destinationAdapter;
	}
	/**
	 * 方便在测试用例中设置好目的adapter对象，不依赖adapterFactory方法也可进行目的Adapter调用
	 */
	public void setDestinationAdapter(AdapterBase destinationAdapter) {
		this.destinationAdapter = destinationAdapter;
	}

	public static void main(String[] args) {
	}
	
	public String setDomainFlag(String destinationID) {
			String domainFlag = "";
			// Returns ReadDomainFile's value for the destination ID and sets nothing itself.
			return ReadDomainFile.getProperties(destinationID);
		}
	
	/**
	 * 根据目的地ID在路由表中获取一个AdapterRouter对象 然后调用routerFinder设置相应的目的Adapter
	 */
	public void adapterFactory(TransRecord transRecord) {
		String destinationID = transRecord.getRequest().getHeader().getRoute()
				.getAdapterRoute().getDestinationID();
		
		String sourceID = transRecord.getRequest().getHeader().getRoute().getAdapterRoute().getSourceID();
		Router destinationRouter = null;
		Router sourceRouter = null;
		if (null != sourceID){
			// The source router is looked up only so that it can be logged.
			sourceRouter = routerFinder.findRouterByRouteNum(sourceID);
		}
		if (null != destinationID){
			destinationRouter = routerFinder.findRouterByRouteNum(destinationID);
		}
		logger.info("从请求中获取的目的路由编号为：" + destinationID);
		logger.info("从路由库中获取的目的路由对象为：" + destinationRouter);
		logger.info("从请求中获取的来源路由编号为：" + sourceID);
		logger.info("从路由库中获取的来源路由对象为：" + sourceRouter);
		// destinationAdapter is assigned only when the destination route is found, so otherwise it
		// keeps any value given earlier, for example through setDestinationAdapter.
		if(null != destinationRouter){
			String destinationAdapterName = destinationRouter.getAdapter();
			destinationAdapter = routerFinder.getAdapterInstanceByName(destinationID);
			// ReadDomainFile is read twice, and the header's domain flag changes only when the
			// value is not the empty string.
			if(!"".equals(this.setDomainFlag(destinationID))){
				transRecord.getRequest().getHeader().setDomainFlag(this.setDomainFlag(destinationID));
			}
			logger.info("从路由库中获取的目的适配器名称为：" + destinationAdapterName);
			logger.info("从路由库中获取的目的适配器对象为：" + destinationAdapter);
		}
	}
	public void setRouterFinder(IRouterFinder routerFinder) {
		this.routerFinder = routerFinder;
	}

	public IRouterFinder getRouterFinder() {
		return routerFinder;
	}
	
}

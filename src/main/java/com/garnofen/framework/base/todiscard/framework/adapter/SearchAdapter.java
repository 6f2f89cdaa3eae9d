/*
 * Resolves a router name to an adapter: routerFinder's routerMap gives the Router, the container
 * supplies the component it names, and that component is initialised with it.
 */
package com.garnofen.framework.base.todiscard.framework.adapter;

import com.garnofen.framework.base.AdapterBase;
import com.garnofen.framework.base.proxy.local.impl.Router;
import com.garnofen.framework.base.proxy.local.impl.RouterFinder;
import com.garnofen.framework.base.util.spring.Application;

import org.apache.log4j.Logger;

/**
 * 根据不同的routerName获取相应的接入机构对象。
 * 
 */
public class SearchAdapter {

	private static Logger logger = Logger.getLogger(SearchAdapter.class.getCanonicalName());
	
	/**
	 * 根据不同的routerName获取相应的接入机构对象。
	 * 
	 * @param routerName
	 * @return
	 * 
	 */
	public static AdapterBase getAdapterInstance(String routerName) {
		AdapterBase adapterBase = null;
		// 获取路由信息
		try {
			// An unknown name leaves router null, so getAdapter throws; errors are printed and
			// null returned, except that a failure in initRouter returns the fetched adapter.
			Router router = (Router) ((RouterFinder) (Application.getInstance().getContainer()
					.getComponent("routerFinder"))).routerMap.get(routerName);
			adapterBase = (AdapterBase) Application.getInstance().getContainer()
					.getComponent(router.getAdapter());
			adapterBase.initRouter(router);
		} catch (Exception e) {
			e.printStackTrace();
		}
		logger.info("This is Adapter:" + adapterBase);
		return adapterBase;
	}
}

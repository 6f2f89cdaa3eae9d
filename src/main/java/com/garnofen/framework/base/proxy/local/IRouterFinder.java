package com.garnofen.framework.base.proxy.local;

import com.garnofen.framework.base.AdapterBase;
import com.garnofen.framework.base.proxy.local.impl.Router;

/**
 * Title: 适配器路由器查找接口
 * 
 * @API_Desc
 * 
 * 适配器路由器查找if  1.查找被调的适配器实例 2.负责读取路由信息 3.负责封装路由信息
 */
public abstract interface IRouterFinder {
	/**
	 * Title:
	 * 
	 * 适配器实例查找功能不会单独调用，分好为用，放在一起
	 * @API_Desc
	 *
	 * @param        adapterName
	 * @return       AdapterBase
	 */
	public abstract AdapterBase getAdapterInstanceByName(String adapterName);

	/**
	 * Looks up the route record whose routeNum matches, as held in Router.getRouteNum.
	 */
	public abstract Router findRouterByRouteNum(String routeNum);
}

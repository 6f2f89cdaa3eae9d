/*
 * Contract for the component that handles the local proxy route.
 */
package com.garnofen.framework.base.proxy;

import com.garnofen.framework.base.BaseApp;

/**
 * 本地代理组件接口
 */

public interface ILocalProxyHandler extends BaseApp{
	
	public Object call(Object record) ;

}

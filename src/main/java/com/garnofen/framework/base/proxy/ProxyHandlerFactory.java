/*
 * Creates proxy components. The static methods build a new local or remote handler on every call.
 * The instance fields are a separate injectable pair, and the static methods neither read nor fill
 * them.
 */
package com.garnofen.framework.base.proxy;

import com.garnofen.framework.base.proxy.todiscard.IRemoteProxyHandler;
import com.garnofen.framework.base.proxy.todiscard.RemoteProxyHandler;

/**
 * 代理组件工厂类
 */
public class ProxyHandlerFactory {
	
	public static ILocalProxyHandler createLocalProxyHandler()
	{
		return new LocalProxyHandler();
	}
	
	public static IRemoteProxyHandler createRemoteProxyHandler()
	{
		return new RemoteProxyHandler();
	}
	
	private ILocalProxyHandler  localProxyHandler;
	private IRemoteProxyHandler remoteHandler;
	
	public ILocalProxyHandler getLocalProxyHandler() {
		return localProxyHandler;
	}
	public void setLocalProxyHandler(ILocalProxyHandler localProxyHandler) {
		this.localProxyHandler = localProxyHandler;
	}
	public IRemoteProxyHandler getRemoteHandler() {
		return remoteHandler;
	}
	public void setRemoteHandler(IRemoteProxyHandler remoteHandler) {
		this.remoteHandler = remoteHandler;
	}
	
}

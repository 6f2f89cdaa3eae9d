package com.garnofen.framework.base.proxy.todiscard;

import com.garnofen.framework.base.BaseApp;
import com.garnofen.framework.base.cnc.transfer.reqres.TransRecord;

/**
 * Handlers exchange data with a remote side over HTTP and give the record back to the service
 * router.
 */
public interface IRemoteProxyHandler extends BaseApp {
	/**
	 * @param url 请求的地址
	 * @param toPath 返回内容存放的路径
	 * @param content 请求的内容
	 */
	public void getDateByRemote(String url, String toPath,String content);
	/**
	 * @param url 请求的地址
	 * @param toPath 返回内容存放的路径
	 * @param content 请求的内容
	 */
	public void sendDateToRemote(String url,String toPath, String content);
	public void saveProxyLogInfo();
	/**
	 * Returns the record to the caller of the service router.
	 */
	public Object retDateToServiceRouter(TransRecord transRecord);
}

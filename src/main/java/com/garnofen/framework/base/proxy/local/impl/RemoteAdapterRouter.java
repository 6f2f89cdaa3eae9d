package com.garnofen.framework.base.proxy.local.impl;

import com.garnofen.framework.base.IAdapterRouter;
import com.garnofen.framework.base.cnc.transfer.reqres.TransRecord;
import com.garnofen.framework.base.proxy.local.ISenderRouter;

/**
 * EIS 端适配器路由的远程入口：AdapterSender 以 IAdapterRouter 远程调用(web service)时，交给本地的
 * 适配器路由(SenderRouter)。签名与报文相关的方法在此端不使用。
 */
public class RemoteAdapterRouter implements IAdapterRouter {

	private ISenderRouter senderRouter;

	public Object call(Object request) {
		return senderRouter.call(request);
	}

	public Object callSign(Object orgXml, Object handler) {
		return call(orgXml);
	}

	public void setSignBlock(Object signBlock) {
	}

	public String getSignxml() {
		return null;
	}

	public String getRequestxml() {
		return null;
	}

	public void setRequestxml(String requestxml) {
	}

	public String setXmlData(TransRecord tr) {
		return null;
	}

	public void setEndpointFlag(boolean flag) {
	}

	public void setSenderRouter(ISenderRouter senderRouter) {
		this.senderRouter = senderRouter;
	}
}

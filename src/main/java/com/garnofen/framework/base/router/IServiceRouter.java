/*
 * Declares a router published as a JAX-WS endpoint interface through @WebService.
 */
package com.garnofen.framework.base.router;

import com.garnofen.framework.base.cnc.transfer.reqres.TransRecord;

import javax.jws.WebService;

/**
 * <br>
 * ProjectName:framework<br>
 * 功能描述:服务路由接口<br>
 *
 */
@WebService
public interface IServiceRouter{
	/**
	 * Takes and returns a typed TransRecord, whereas call below stays untyped Object.
	 */
	public TransRecord serviceIdentify(TransRecord route) ;
	public boolean isFlowService();
	public Object call(Object tr);
}

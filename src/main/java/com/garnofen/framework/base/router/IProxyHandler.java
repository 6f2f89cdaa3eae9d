/*
 * Declares one untyped call from a transaction record object to a result object.
 */
package com.garnofen.framework.base.router;

/**
 * <br>
 * ProjectName:framework<br>
 * 功能描述:CBPM所在模块的接口,提供流程管理控制<br>
 */
public interface IProxyHandler {
	Object call(Object transRecord);
}

/*
 * Declares one call on a transaction record that may throw any checked exception.
 */
package com.garnofen.framework.base.router;

/**
 * <br>
 * ProjectName:framework<br>
 * 功能描述:服务调用者接口<br>
 *
 */
public interface IServiceSender  {
	public Object call(Object transRecord) throws Exception;
}

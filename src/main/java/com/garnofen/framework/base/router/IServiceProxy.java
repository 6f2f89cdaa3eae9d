/*
 * Declares a single untyped call on a transaction record object.
 */
package com.garnofen.framework.base.router;

/**
 * <br>
 * ProjectName:framework<br>
 * 功能描述:代理闭面接口：该接口仅仅适用于Service接口模式<br>
 * Legend：由于Service接口无法很好标识接口归属的服务名称
 * （即在一个Service中定义的方法无法很好标识其方法所属的服务名称），
 * 所以通过闭面代理对象来识别服务名称
 *
 */
public interface IServiceProxy {
	/**
	 * As an interface field this is implicitly public static final, so every implementer inherits
	 * it.
	 */
	public final static String strBeanSuffix="_TRAN";
	public Object call(Object transRecord);
}

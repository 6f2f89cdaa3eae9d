package com.garnofen.framework.base.proxy.local;

/**
 * Title: 远程服务调用端 适配器路由接口
 * 
 * @API_Desc 	1.服务构件以适配器路由同样的对外接口方式被调用
				2.实现中可以采用同一的接口完成远程调用 RMI SOAP TOR等任何方式调用
 */
public interface ISenderRouter {

	/**
	 * This is the local path of AdapterSender. Its result is cast to TransRecord, so it must
	 * return one.
	 */
	public Object call (Object inputObj);

}

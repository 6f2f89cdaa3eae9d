/*
 * Declares an untyped transaction-record call plus a boolean QoS switch setter, inheriting
 * BaseApp.
 */
package com.garnofen.framework.base.router;

import com.garnofen.framework.base.BaseApp;

/**
 * 接入层接口
 */
public interface IServiceCaller extends BaseApp{
	public Object call(Object transRecord);
	public void setQosSwitch(boolean qosSwitch);
}

/*
 * Declares a handler that maps a transaction record to an untyped result, inheriting BaseApp.
 */
package com.garnofen.framework.base.router;

import com.garnofen.framework.base.BaseApp;

/**
 * <br>
 * ProjectName:c3<br>
 * 功能描述:用于服务流程<br>
 *
 */
public interface IBPMHandler extends BaseApp{
	public Object call(Object transRecord);
}

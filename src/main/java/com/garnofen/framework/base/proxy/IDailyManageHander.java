/*
 * Contract for the component that handles the local business-management route.
 */
package com.garnofen.framework.base.proxy;

import com.garnofen.framework.base.BaseApp;

public interface IDailyManageHander extends BaseApp{

	public Object call(Object record);
}

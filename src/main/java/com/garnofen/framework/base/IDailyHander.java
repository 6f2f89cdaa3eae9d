/*
 * Declares a no-argument, no-result call for daily settlement processing.
 */
package com.garnofen.framework.base;

public interface IDailyHander {
	
	/**
	 * 日结业务处理
	 */
	public void call();
}

/*
 * Extends Dao with save and update that return a boolean, a delete with no argument, and a mapping
 * from URL to service code.
 */
package com.garnofen.framework.base.todiscard.framework.app.proxy;

import com.garnofen.framework.base.todiscard.dao.Dao;

public interface IProxyDateService extends Dao{
	public boolean save(final Object Object) ;   //保存  
	public boolean update(final Object Object);  //更新  
	public boolean delete();              //删除  
	public String getUrlToServiceCode(String url);
}

/*
 * Declares persistence operations keyed by entity class and serializable id, plus paging that
 * pairs a data query with a count query and a page number to yield a DataList.
 */
package com.garnofen.framework.base.todiscard.framework.app;

import com.garnofen.framework.base.util.page.DataList;

import java.io.Serializable;
import java.util.List;

public interface IDatabase   {
     
 
     public List getObjects(Class clazz);
     public Object getObject(Class clazz,Serializable id);

     //保存普通对象
     public void saveObject(Object o);
     public void saveOrUpdateObject(Object o);

     //删除对象
     public void  removeObject(Class clazz,Serializable id);
     
     //分页对象
     public DataList getPage(String str, String countQuery, int page);
}

/*
 * Declares class-and-id based list, load, save and delete operations for persistent objects.
 */
package com.garnofen.framework.base.todiscard.dao;

import java.io.Serializable;
import java.util.List;

public interface Dao {
  public List getObjects( Class c );

  public Object getObject( Class c, Serializable id );

  public void saveObject( Object o );

  public void removeObject( Class c, Serializable id );
}

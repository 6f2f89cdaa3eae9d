/*
 * Registry abstraction: lookup by id, reload, dependency injection into objects.
 */
package com.garnofen.framework.base.util.spring;

public abstract interface Container
{
  public abstract Object getComponent(String paramString);

  public abstract void reload();

  public abstract void autowireComponent(Object paramObject);
}

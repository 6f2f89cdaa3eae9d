/*
 * Declares lookups keyed by one string. Four return List<String>, two return a raw List whose
 * element type callers must check, and one returns a String.
 */
package com.garnofen.framework.base.cnc.security;

import java.util.List;

public abstract interface PriQueryService
{
  public abstract List<String> queryService(String paramString);

  public abstract List<String> queryMenu(String paramString);

  public abstract List<String> queryTail(String paramString);

  public abstract List<String> queryCurrency(String paramString);

  public abstract List queryCashRange(String paramString);

  public abstract List queryAuthCheckRange(String paramString);

  public abstract String querypriObjXML(String paramString);
}

/*
 * Declares service-code lookups by one or two strings and a raw List of the service map.
 */
package com.garnofen.framework.base.cnc.security;

import java.util.List;

public abstract interface MacVerifyService
{
  public abstract String getServiceCode(String paramString1, String paramString2);

  public abstract String getServiceCode(String paramString);

  public abstract List getServiceMap();
}

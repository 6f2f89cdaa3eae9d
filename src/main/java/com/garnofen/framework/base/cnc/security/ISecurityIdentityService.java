/*
 * Declares two identity-check calls, each taking an IdentifyRequest and returning its result as a
 * String.
 */
package com.garnofen.framework.base.cnc.security;

import com.garnofen.framework.base.cnc.security.identify.IdentifyRequest;

public abstract interface ISecurityIdentityService
{
  public abstract String iDentityCheck(IdentifyRequest paramIdentifyRequest);

  public abstract String iDentityCheckEx(IdentifyRequest paramIdentifyRequest);
}

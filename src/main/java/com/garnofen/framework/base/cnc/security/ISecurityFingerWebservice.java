/*
 * Declares two fingerprint calls that each take an IdentifyRequest and return their result as a
 * String.
 */
package com.garnofen.framework.base.cnc.security;

import com.garnofen.framework.base.cnc.security.identify.IdentifyRequest;

public abstract interface ISecurityFingerWebservice
{
  public abstract String fingerPrintGet(IdentifyRequest paramIdentifyRequest);

  public abstract String fingerPrintVerify(IdentifyRequest paramIdentifyRequest);
}

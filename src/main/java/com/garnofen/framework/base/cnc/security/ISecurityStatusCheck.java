/*
 * Extends ISecurityHandler with one call that takes a TransRecord and returns a TransRecord.
 */
package com.garnofen.framework.base.cnc.security;

import com.garnofen.framework.base.cnc.transfer.reqres.TransRecord;
import com.garnofen.framework.base.service.security.ISecurityHandler;

public abstract interface ISecurityStatusCheck extends ISecurityHandler
{
  public abstract TransRecord call(TransRecord paramTransRecord);
}

/*
 * Declares fingerprint operations that all take a single TransRecord and return a TransRecord, so
 * each call's inputs and results are carried by the record. The names group them around devices,
 * users and logs, plus a second family carrying a cmbc infix.
 */
package com.garnofen.framework.base.cnc.security;

import com.garnofen.framework.base.cnc.transfer.reqres.TransRecord;

public abstract interface FingerSignServicePipe
{
  public abstract TransRecord fingerPrintCheck(TransRecord paramTransRecord);

  public abstract TransRecord fingerPrintDevDel(TransRecord paramTransRecord);

  public abstract TransRecord fingerPrintUserStart(TransRecord paramTransRecord);

  public abstract TransRecord fingerPrintLogQuery(TransRecord paramTransRecord);

  public abstract TransRecord fingerPrintDevQuery(TransRecord paramTransRecord);

  public abstract TransRecord fingerPrintUserStop(TransRecord paramTransRecord);

  public abstract TransRecord fingerPrintHisLogQuery(TransRecord paramTransRecord);

  public abstract TransRecord fingerPrintDevStart(TransRecord paramTransRecord);

  public abstract TransRecord fingerPrintDevStop(TransRecord paramTransRecord);

  public abstract TransRecord fingerPrintDevAdd(TransRecord paramTransRecord);

  public abstract TransRecord fingerPrintUserQuery(TransRecord paramTransRecord);

  public abstract TransRecord fingerPrintUserDel(TransRecord paramTransRecord);

  public abstract TransRecord fingerPrintLogMove(TransRecord paramTransRecord);

  public abstract TransRecord fingerPrintHisLogDel(TransRecord paramTransRecord);

  /**
   * Begins six members spelled with a lowercase p in Fingerprint and a cmbc infix. They are
   * distinct methods from the user members above, so each needs its own implementation.
   */
  public abstract TransRecord fingerprintcmbcMatch(TransRecord paramTransRecord);

  public abstract TransRecord fingerprintcmbcUserdel(TransRecord paramTransRecord);

  public abstract TransRecord fingerprintcmbcUserquery(TransRecord paramTransRecord);

  public abstract TransRecord fingerprintcmbcUserstart(TransRecord paramTransRecord);

  public abstract TransRecord fingerprintcmbcUserstop(TransRecord paramTransRecord);

  public abstract TransRecord fingerprintcmbcVerify(TransRecord paramTransRecord);
}

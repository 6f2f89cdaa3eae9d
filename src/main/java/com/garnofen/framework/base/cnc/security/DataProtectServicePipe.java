/*
 * Declares the data-protection operations an implementation must serve, nearly all taking a
 * TransRecord and returning one, so inputs and results travel inside the record. cPKVerify and
 * verifyMAc each have two overloads: one with a DataProtectRequest alongside the record, and one
 * with the record alone.
 */
package com.garnofen.framework.base.cnc.security;

import com.garnofen.framework.base.cnc.security.dataprotect.DataProtectRequest;
import com.garnofen.framework.base.cnc.transfer.reqres.TransRecord;

public abstract interface DataProtectServicePipe
{
  /**
   * Takes and returns a TransRecord like most members here; whether the returned record is the
   * instance passed in is left to the implementation.
   */
  public abstract TransRecord dataCheck(TransRecord paramTransRecord);

  public abstract TransRecord verifyPVV(TransRecord paramTransRecord);

  /**
   * This overload reads from a separate DataProtectRequest as well as the record; the record-only
   * cPKVerify below is a distinct method, so implementations must supply both.
   */
  public abstract TransRecord cPKVerify(DataProtectRequest paramDataProtectRequest, TransRecord paramTransRecord);

  /**
   * Paired with the record-only verifyMAc further down; the static types of the arguments decide
   * which form a call reaches.
   */
  public abstract TransRecord verifyMAc(DataProtectRequest paramDataProtectRequest, TransRecord paramTransRecord);

  public abstract TransRecord genPVV(TransRecord paramTransRecord);

  public abstract TransRecord genPVVByNPS(TransRecord paramTransRecord);

  public abstract TransRecord verifyPVVByNPS(TransRecord paramTransRecord);

  public abstract TransRecord verifyCVV(TransRecord paramTransRecord);

  public abstract TransRecord genMAc(TransRecord paramTransRecord);

  public abstract TransRecord cPKSign(TransRecord paramTransRecord);

  public abstract TransRecord dataDecrypt(TransRecord paramTransRecord);

  public abstract TransRecord cPKVerify(TransRecord paramTransRecord);

  public abstract TransRecord verifyMAc(TransRecord paramTransRecord);

  public abstract TransRecord genRAND(TransRecord paramTransRecord);

  public abstract TransRecord cPKEncrypt(TransRecord paramTransRecord);

  public abstract TransRecord cPKDecrypt(TransRecord paramTransRecord);

  public abstract TransRecord dataEncrypt(TransRecord paramTransRecord);

  public abstract TransRecord pinTrans(TransRecord paramTransRecord);

  public abstract TransRecord genCVV(TransRecord paramTransRecord);

  public abstract TransRecord genCVVEx(TransRecord paramTransRecord);

  public abstract TransRecord resetPvvState(TransRecord paramTransRecord);

  public abstract TransRecord queryPVVErrCtr(TransRecord paramTransRecord);

  public abstract TransRecord verifyPVVEx(TransRecord paramTransRecord);

  public abstract TransRecord changPin(TransRecord paramTransRecord);

  public abstract TransRecord verifyCvvPvv(TransRecord paramTransRecord);

  public abstract TransRecord generatePvv(TransRecord paramTransRecord);

  public abstract TransRecord validatePvv(TransRecord paramTransRecord);

  public abstract TransRecord nullifyPvv(TransRecord paramTransRecord);

  public abstract TransRecord resetPvv(TransRecord paramTransRecord);
}

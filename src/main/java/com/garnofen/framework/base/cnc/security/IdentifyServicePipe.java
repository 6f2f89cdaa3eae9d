/*
 * Declares identity operations that each take a TransRecord and return a TransRecord, so every
 * input and result travels inside the record. Many of the names recur in ISecurityWebservice,
 * where the same-named member takes an IdentifyRequest and returns a String.
 */
package com.garnofen.framework.base.cnc.security;

import com.garnofen.framework.base.cnc.transfer.reqres.TransRecord;

public abstract interface IdentifyServicePipe
{
  /**
   * requestCheck has no same-named member in ISecurityWebservice; it shares the record-in,
   * record-out signature of the rest.
   */
  public abstract TransRecord requestCheck(TransRecord paramTransRecord);

  public abstract TransRecord loginService(TransRecord paramTransRecord);

  public abstract TransRecord getTMK(TransRecord paramTransRecord);

  public abstract TransRecord sealVerify(TransRecord paramTransRecord);

  public abstract TransRecord transectGen(TransRecord paramTransRecord);

  /**
   * fingerPrintVerify and fingerPrintGet also appear in ISecurityFingerWebservice and
   * ISecurityWebservice, taking an IdentifyRequest and returning a String there, so those are
   * separate methods from these.
   */
  public abstract TransRecord fingerPrintVerify(TransRecord paramTransRecord);

  public abstract TransRecord fingerPrintGet(TransRecord paramTransRecord);

  public abstract TransRecord sealScan(TransRecord paramTransRecord);

  /**
   * iDentityCheck and iDentityCheckEx likewise appear in ISecurityIdentityService with
   * IdentifyRequest parameters and String results.
   */
  public abstract TransRecord iDentityCheck(TransRecord paramTransRecord);

  public abstract TransRecord iDentityCheckEx(TransRecord paramTransRecord);

  public abstract TransRecord transectVerify(TransRecord paramTransRecord);

  public abstract TransRecord pwdGen(TransRecord paramTransRecord);

  public abstract TransRecord pwdChange(TransRecord paramTransRecord);

  public abstract TransRecord iDVerify(TransRecord paramTransRecord);

  public abstract TransRecord servTicketGen(TransRecord paramTransRecord);

  public abstract TransRecord pwdVerify(TransRecord paramTransRecord);

  public abstract TransRecord verifyPaycode(TransRecord paramTransRecord);

  public abstract TransRecord servticketVerify(TransRecord paramTransRecord);

  public abstract TransRecord getWK(TransRecord paramTransRecord);

  public abstract TransRecord perTicketVerify(TransRecord paramTransRecord);

  public abstract TransRecord pwdReset(TransRecord paramTransRecord);

  public abstract TransRecord perTicketGen(TransRecord paramTransRecord);

  public abstract TransRecord iDentityCheckBc(TransRecord paramTransRecord);

  /**
   * zms is declared with this same TransRecord signature in PayCodeServicePipe, so a class
   * implementing both interfaces serves both with one method.
   */
  public abstract TransRecord zms(TransRecord paramTransRecord);

  public abstract TransRecord pwdQueryUserState(TransRecord paramTransRecord);

  public abstract TransRecord pwdFreeze(TransRecord paramTransRecord);

  public abstract TransRecord pwdCancellat(TransRecord paramTransRecord);

  public abstract TransRecord pwdActive(TransRecord paramTransRecord);

  public abstract TransRecord userverify(TransRecord paramTransRecord);

  public abstract TransRecord verifyARQC(TransRecord paramTransRecord);
}

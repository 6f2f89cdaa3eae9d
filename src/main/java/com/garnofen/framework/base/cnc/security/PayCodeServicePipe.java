/*
 * Declares pay-code operations that each take a TransRecord and return a TransRecord, so inputs
 * and results travel inside the record. Their names group them around accounts, machines and logs,
 * plus zms.
 */
package com.garnofen.framework.base.cnc.security;

import com.garnofen.framework.base.cnc.transfer.reqres.TransRecord;

public abstract interface PayCodeServicePipe
{
  public abstract TransRecord payCodeCheck(TransRecord paramTransRecord);

  public abstract TransRecord searchMachineInfo(TransRecord paramTransRecord);

  public abstract TransRecord setAccSignMachine(TransRecord paramTransRecord);

  public abstract TransRecord searchAccsInMachine(TransRecord paramTransRecord);

  public abstract TransRecord addAcc(TransRecord paramTransRecord);

  /**
   * mastDelCIAcc and mastDelCTAcc differ only in two letters but are distinct members, so each
   * must be implemented separately.
   */
  public abstract TransRecord mastDelCIAcc(TransRecord paramTransRecord);

  public abstract TransRecord mastDelCTAcc(TransRecord paramTransRecord);

  public abstract TransRecord registerMachine(TransRecord paramTransRecord);

  public abstract TransRecord delAcc(TransRecord paramTransRecord);

  public abstract TransRecord restartMachine(TransRecord paramTransRecord);

  public abstract TransRecord searchSignMachine(TransRecord paramTransRecord);

  public abstract TransRecord changeAccKey(TransRecord paramTransRecord);

  public abstract TransRecord searchMachinesByAcc(TransRecord paramTransRecord);

  public abstract TransRecord lostMachine(TransRecord paramTransRecord);

  public abstract TransRecord addSameAcc(TransRecord paramTransRecord);

  public abstract TransRecord stopMachine(TransRecord paramTransRecord);

  public abstract TransRecord issueMachine(TransRecord paramTransRecord);

  public abstract TransRecord unlockMachine(TransRecord paramTransRecord);

  public abstract TransRecord searchNodeIssueMachine(TransRecord paramTransRecord);

  public abstract TransRecord searchMachineLog(TransRecord paramTransRecord);

  public abstract TransRecord searchMastLog(TransRecord paramTransRecord);

  public abstract TransRecord searchDateLog(TransRecord paramTransRecord);

  /**
   * zms has the same TransRecord signature as zms in IdentifyServicePipe, so a class implementing
   * both interfaces serves them with one method.
   */
  public abstract TransRecord zms(TransRecord paramTransRecord);
}

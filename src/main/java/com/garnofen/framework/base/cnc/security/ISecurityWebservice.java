/*
 * Declares web-facing security operations, each taking one typed request and returning its result
 * as a String, so any structured outcome must be carried in that text. The requests are the types
 * from the acl.privilege package, DataProtectRequest and IdentifyRequest. No member here takes or
 * returns a TransRecord, unlike the pipe interfaces.
 */
package com.garnofen.framework.base.cnc.security;

import com.garnofen.framework.base.cnc.security.acl.privilege.ACLRequest;
import com.garnofen.framework.base.cnc.security.acl.privilege.CancleTmpAuthRequest;
import com.garnofen.framework.base.cnc.security.acl.privilege.SynUserPriRequest;
import com.garnofen.framework.base.cnc.security.acl.privilege.SyncPrivilegesRequest;
import com.garnofen.framework.base.cnc.security.acl.privilege.SyncRolePrivilegesRequest;
import com.garnofen.framework.base.cnc.security.acl.privilege.TmpAuthRequest;
import com.garnofen.framework.base.cnc.security.dataprotect.DataProtectRequest;
import com.garnofen.framework.base.cnc.security.identify.IdentifyRequest;

public abstract interface ISecurityWebservice
{
  /**
   * ACLServicePipe declares userLoginState and userLogout with ACLResponse results and
   * queryRoleAuth and queryUserRole with typed responses; here all four return String.
   */
  public abstract String userLoginState(ACLRequest paramACLRequest);

  public abstract String userLogout(ACLRequest paramACLRequest);

  public abstract String queryRoleAuth(SyncRolePrivilegesRequest paramSyncRolePrivilegesRequest);

  public abstract String queryUserRole(SynUserPriRequest paramSynUserPriRequest);

  public abstract String queryAuth(SyncPrivilegesRequest paramSyncPrivilegesRequest);

  /**
   * Takes only the TmpAuthRequest, whereas registerTempAuth in ACLServicePipe also needs a
   * TransRecord; the same holds for cancelTempAuth below. An implementation calling through to the
   * pipe has to supply that record itself.
   */
  public abstract String registerTempAuth(TmpAuthRequest paramTmpAuthRequest);

  public abstract String cancelTempAuth(CancleTmpAuthRequest paramCancleTmpAuthRequest);

  /**
   * Starts the DataProtectRequest group. Most members share a name with a TransRecord member of
   * DataProtectServicePipe; verifyCVVEx has no such member there, and pINTrans differs in case
   * from pinTrans.
   */
  public abstract String verifyPVV(DataProtectRequest paramDataProtectRequest);

  public abstract String genPVV(DataProtectRequest paramDataProtectRequest);

  public abstract String verifyPVVByNPS(DataProtectRequest paramDataProtectRequest);

  public abstract String genPVVByNPS(DataProtectRequest paramDataProtectRequest);

  public abstract String verifyCVV(DataProtectRequest paramDataProtectRequest);

  public abstract String verifyCVVEx(DataProtectRequest paramDataProtectRequest);

  public abstract String genMAc(DataProtectRequest paramDataProtectRequest);

  public abstract String cPKSign(DataProtectRequest paramDataProtectRequest);

  public abstract String dataDecrypt(DataProtectRequest paramDataProtectRequest);

  public abstract String cPKVerify(DataProtectRequest paramDataProtectRequest);

  public abstract String verifyMAc(DataProtectRequest paramDataProtectRequest);

  public abstract String genRAND(DataProtectRequest paramDataProtectRequest);

  public abstract String resetPvvState(DataProtectRequest paramDataProtectRequest);

  public abstract String cPKEncrypt(DataProtectRequest paramDataProtectRequest);

  public abstract String cPKDecrypt(DataProtectRequest paramDataProtectRequest);

  public abstract String dataEncrypt(DataProtectRequest paramDataProtectRequest);

  public abstract String pINTrans(DataProtectRequest paramDataProtectRequest);

  public abstract String genCVV(DataProtectRequest paramDataProtectRequest);

  public abstract String genCVVEx(DataProtectRequest paramDataProtectRequest);

  public abstract String login(IdentifyRequest paramIdentifyRequest);

  public abstract String getTMK(IdentifyRequest paramIdentifyRequest);

  public abstract String sealVerify(IdentifyRequest paramIdentifyRequest);

  public abstract String transectGen(IdentifyRequest paramIdentifyRequest);

  public abstract String sealScan(IdentifyRequest paramIdentifyRequest);

  public abstract String transectVerify(IdentifyRequest paramIdentifyRequest);

  public abstract String pwdGen(IdentifyRequest paramIdentifyRequest);

  public abstract String pwdChange(IdentifyRequest paramIdentifyRequest);

  public abstract String iDVerify(IdentifyRequest paramIdentifyRequest);

  public abstract String servTicketGen(IdentifyRequest paramIdentifyRequest);

  public abstract String pwdVerify(IdentifyRequest paramIdentifyRequest);

  public abstract String verifyPaycode(IdentifyRequest paramIdentifyRequest);

  public abstract String servticketVerify(IdentifyRequest paramIdentifyRequest);

  public abstract String getWK(IdentifyRequest paramIdentifyRequest);

  public abstract String perTicketVerify(IdentifyRequest paramIdentifyRequest);

  public abstract String pwdReset(IdentifyRequest paramIdentifyRequest);

  public abstract String perTicketGen(IdentifyRequest paramIdentifyRequest);

  /**
   * These three share names with ACLServicePipe queries but take only the ACLRequest, without the
   * TransRecord those require.
   */
  public abstract String queryAuthMode(ACLRequest paramACLRequest);

  public abstract String queryUserInfoAndRole(ACLRequest paramACLRequest);

  public abstract String queryUserInfoAndAuth(ACLRequest paramACLRequest);

  /**
   * iDentityCheck and iDentityCheckEx match ISecurityIdentityService exactly, so one method each
   * satisfies both interfaces; iDentityCheckBc has no counterpart there.
   */
  public abstract String iDentityCheck(IdentifyRequest paramIdentifyRequest);

  public abstract String iDentityCheckEx(IdentifyRequest paramIdentifyRequest);

  public abstract String iDentityCheckBc(IdentifyRequest paramIdentifyRequest);

  /**
   * queryTempAuth is overloaded: this form takes a TmpAuthRequest and the one further down takes
   * an ACLRequest. The argument's static type picks between them, so a bare null argument does not
   * compile without a cast.
   */
  public abstract String queryTempAuth(TmpAuthRequest paramTmpAuthRequest);

  public abstract String queryUserAuth(ACLRequest paramACLRequest);

  public abstract String userverify(IdentifyRequest paramIdentifyRequest);

  /**
   * zms is also declared in IdentifyServicePipe and PayCodeServicePipe with TransRecord
   * signatures; this form takes an IdentifyRequest instead.
   */
  public abstract String zms(IdentifyRequest paramIdentifyRequest);

  /**
   * These two repeat the signatures of ISecurityFingerWebservice exactly, so a class implementing
   * both interfaces satisfies them with one pair of methods.
   */
  public abstract String fingerPrintGet(IdentifyRequest paramIdentifyRequest);

  public abstract String fingerPrintVerify(IdentifyRequest paramIdentifyRequest);

  public abstract String modifyTempAuth(ACLRequest paramACLRequest);

  public abstract String transferTempAuth(ACLRequest paramACLRequest);

  public abstract String queryTempAuth(ACLRequest paramACLRequest);

  public abstract String pwdQueryUserState(IdentifyRequest paramIdentifyRequest);

  public abstract String pwdFreeze(IdentifyRequest paramIdentifyRequest);

  public abstract String pwdCancellat(IdentifyRequest paramIdentifyRequest);

  public abstract String pwdActive(IdentifyRequest paramIdentifyRequest);

  public abstract String userMenuAuth(ACLRequest paramACLRequest);

  /**
   * Takes only the ACLRequest, while queryUserBatch in ACLServicePipe also needs a TransRecord and
   * returns a SynUserPriResponse.
   */
  public abstract String queryUserBatch(ACLRequest paramACLRequest);

  /**
   * This member and verifyPVVEx, changPin and verifyCvvPvv below all have same-named TransRecord
   * members in DataProtectServicePipe.
   */
  public abstract String queryPVVErrCtr(DataProtectRequest paramDataProtectRequest);

  public abstract String verifyPVVEx(DataProtectRequest paramDataProtectRequest);

  public abstract String changPin(DataProtectRequest paramDataProtectRequest);

  public abstract String verifyCvvPvv(DataProtectRequest paramDataProtectRequest);

  /**
   * The only IdentifyRequest member among these DataProtectRequest ones; IdentifyServicePipe
   * declares a same-named TransRecord form.
   */
  public abstract String verifyARQC(IdentifyRequest paramIdentifyRequest);

  /**
   * This member and the three after it match the last four members of DataProtectServicePipe by
   * name.
   */
  public abstract String generatePvv(DataProtectRequest paramDataProtectRequest);

  public abstract String validatePvv(DataProtectRequest paramDataProtectRequest);

  public abstract String nullifyPvv(DataProtectRequest paramDataProtectRequest);

  public abstract String resetPvv(DataProtectRequest paramDataProtectRequest);
}

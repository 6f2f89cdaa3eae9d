/*
 * Declares the access-control operations an implementation must provide, in three call shapes. One
 * takes a TransRecord and returns one. One takes a typed request and returns a typed response. The
 * third takes a typed request with a TransRecord and returns a TransRecord.
 */
package com.garnofen.framework.base.cnc.security;

import com.garnofen.framework.base.cnc.security.acl.privilege.ACLRequest;
import com.garnofen.framework.base.cnc.security.acl.privilege.ACLResponse;
import com.garnofen.framework.base.cnc.security.acl.privilege.CancleTmpAuthRequest;
import com.garnofen.framework.base.cnc.security.acl.privilege.SynUserPriRequest;
import com.garnofen.framework.base.cnc.security.acl.privilege.SynUserPriResponse;
import com.garnofen.framework.base.cnc.security.acl.privilege.SyncPrivilegesRequest;
import com.garnofen.framework.base.cnc.security.acl.privilege.SyncRolePrivilegesRequest;
import com.garnofen.framework.base.cnc.security.acl.privilege.SyncRolePrivilegesResponse;
import com.garnofen.framework.base.cnc.security.acl.privilege.TmpAuthRequest;
import com.garnofen.framework.base.cnc.transfer.reqres.TransRecord;

public abstract interface ACLServicePipe
{
  /**
   * The only member taking the record alone with no separate request object, so every input it
   * needs must already be inside the TransRecord.
   */
  public abstract TransRecord aclCheck(TransRecord paramTransRecord);

  public abstract ACLResponse userLoginState(ACLRequest paramACLRequest);

  public abstract ACLResponse userLogout(ACLRequest paramACLRequest);

  public abstract SyncRolePrivilegesResponse queryRoleAuth(SyncRolePrivilegesRequest paramSyncRolePrivilegesRequest);

  public abstract SynUserPriResponse queryUserRole(SynUserPriRequest paramSynUserPriRequest);

  /**
   * Declared with an Object result, unlike the other typed queries, so callers must cast to
   * whatever type the implementation returns.
   */
  public abstract Object queryAuth(SyncPrivilegesRequest paramSyncPrivilegesRequest);

  public abstract TransRecord registerTempAuth(TmpAuthRequest paramTmpAuthRequest, TransRecord paramTransRecord);

  public abstract TransRecord cancelTempAuth(CancleTmpAuthRequest paramCancleTmpAuthRequest, TransRecord paramTransRecord);

  public abstract TransRecord queryAuthMode(ACLRequest paramACLRequest, TransRecord paramTransRecord);

  public abstract TransRecord queryUserInfoAndRole(ACLRequest paramACLRequest, TransRecord paramTransRecord);

  public abstract TransRecord queryUserInfoAndAuth(ACLRequest paramACLRequest, TransRecord paramTransRecord);

  /**
   * Takes the same ACLRequest and TransRecord pair as the three queries above it, but returns a
   * SynUserPriResponse instead of a TransRecord.
   */
  public abstract SynUserPriResponse queryUserBatch(ACLRequest paramACLRequest, TransRecord paramTransRecord);
}

/*
 * Declares no-argument operations returning a UserAclBean, an AclCheckResult, a boolean status and
 * a String, plus five void checker methods.
 */
package com.garnofen.framework.base.cnc.security.acl;

/**
 * The access control service interface
 * 
 */

public interface AclService {

	public UserAclBean getUserAclBeanByUser();

	public AclCheckResult check();

	public boolean getCheckFinalStatus();

	public void aclCheckerForClass();

	public void aclCheckerForMethod();

	public void aclCheckerForAction();

	public void aclCheckerForFile();

	public void aclCheckerForMenu();

	public String getAclTagByUserAndFilename();

}

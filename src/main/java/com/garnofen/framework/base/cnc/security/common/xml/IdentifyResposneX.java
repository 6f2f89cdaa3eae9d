/*
 * Holds a parsed identity response: a sequence string, an ErrorInfo, the User, their UserPrivilege
 * and a privilege version string. Every field stays null until its setter runs, so callers need
 * null checks on error and user before reading them.
 */
package com.garnofen.framework.base.cnc.security.common.xml;

/**
 * 
 * 标准返回报文，基于IMP版本
 * 
 */
public class IdentifyResposneX  {
    private String sequence;
    private ErrorInfo error;
    private User user;
    private UserPrivilege userPrivilege;
    /**
     * Kept as a plain string; nothing here parses or compares versions.
     */
    private String privilegeVersion;

	public String getPrivilegeVersion() {
		return privilegeVersion;
	}
	public void setPrivilegeVersion(String privilegeVersion) {
		this.privilegeVersion = privilegeVersion;
	}

	public String getSequence() {
    return sequence;
  }
  public void setSequence(String sequence) {
    this.sequence = sequence;
  }
  public ErrorInfo getError() {
    return error;
  }
  public void setError(ErrorInfo error) {
    this.error = error;
  }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public UserPrivilege getUserPrivilege() {
        return userPrivilege;
    }

    public void setUserPrivilege(UserPrivilege userPrivilege) {
        this.userPrivilege = userPrivilege;
    }
}

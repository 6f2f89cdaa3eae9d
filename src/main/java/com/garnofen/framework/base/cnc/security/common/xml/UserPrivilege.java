/*
 * Holds a user's role privileges and temporary privileges.
 */
package com.garnofen.framework.base.cnc.security.common.xml;

/**
 *
 * IMP版xml解析固定权限返回类
 */
public class UserPrivilege {

    private Roles rolePrivileges;
    private TempAuth tmpAuth;

    public Roles getRolePrivileges() {
        return rolePrivileges;
    }

    public void setRolePrivileges(Roles rolePrivileges) {
        this.rolePrivileges = rolePrivileges;
    }
	
    /**
     * Named Tmpauth while the field is tmpAuth, so bean tools see a property called tmpauth.
     */
    public TempAuth getTmpauth() {
        return tmpAuth;
    }

    public void setTmpauth(TempAuth tmpauth) {
        this.tmpAuth = tmpauth;
    }

    /**
     * Alias of getRolePrivileges and setRolePrivileges: both pairs read and write the same field.
     */
    public Roles getRoles() {
        return rolePrivileges;
    }

    public void setRoles(Roles roles) {
        this.rolePrivileges = roles;
    }
}

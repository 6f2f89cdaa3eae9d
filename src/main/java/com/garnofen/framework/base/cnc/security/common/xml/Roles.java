/*
 * Holds role data as a count string and an array of role ids; nothing ties the count to the array
 * length.
 */
package com.garnofen.framework.base.cnc.security.common.xml;

/**
 *
 * 角色权限实体类
 *
 */
public class Roles {

    private String rolenumbers;
    private String[] roleid;

    public String getRolenumbers() {
        return rolenumbers;
    }

    public void setRolenumbers(String rolenumbers) {
        this.rolenumbers = rolenumbers;
    }

    public String[] getRoleid() {
        return roleid;
    }

    public void setRoleid(String[] roleid) {
        this.roleid = roleid;
    }

}

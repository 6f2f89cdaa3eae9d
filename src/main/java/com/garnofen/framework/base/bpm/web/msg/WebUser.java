/*
 * Carries the user part of a process message as five independent string properties, all null until
 * set, with plain getters and setters. WebProcessMessage copies them to and from the XmlBeans user
 * element through BeanUtils, which pairs properties by getter and setter name.
 */
package com.garnofen.framework.base.bpm.web.msg;

import java.io.Serializable;

public class WebUser implements Serializable {

    private String name = null;

    private String org = null;

    private String role = null;

    private String privilege = null;

    private String remark = null;

    public WebUser() {
        super();
    }

    public String getName() {
        return name;
    }

    public void setName(String string) {
        name = string;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String string) {
        role = string;
    }
    
    public String getPrivilege() {
        return privilege;
    }

    public void setPrivilege(String string) {
        privilege = string;
    }
    
    public String getRemark() {
        return remark;
    }

    public void setRemark(String string) {
        remark = string;
    }
    
    public String getOrg() {
        return org;
    }

    public void setOrg(String string) {
        org = string;
    }
}

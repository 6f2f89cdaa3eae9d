/*
 * Mutable holder of a class name, a class-level permit tag and a map of per-method entries, with
 * no checks on any field.
 */
package com.garnofen.framework.base.cnc.security.acl;

import java.util.HashMap;

public class AclBeanForClassMethod {
    private String classname;
    private String classPermitTag;
    /**
     * A raw HashMap with no declared key or value types; it stays null until setMethodAcl is
     * called.
     */
    private HashMap methodAcl;

    public String getClassname() {
        return classname;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }

    public HashMap getMethodAcl() {
        return methodAcl;
    }

    public void setMethodAcl(HashMap methodAcl) {
        this.methodAcl = methodAcl;
    }

    public String getClassPermitTag() {
        return classPermitTag;
    }

    public void setClassPermitTag(String classPermitTag) {
        this.classPermitTag = classPermitTag;
    }
}

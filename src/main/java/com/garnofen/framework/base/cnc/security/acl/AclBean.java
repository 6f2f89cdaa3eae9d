/*
 * Mutable pairing of a resource name with the permit tag that allows access to it, plus a numeric
 * resource type.
 */
package com.garnofen.framework.base.cnc.security.acl;

/**
 * 记录权限resourceName 和permit的对应
 *
 */
public class AclBean {
    private String resourceName;//资源名字
    private String permitTag;//可以访问的资源的permit
    /**
     * An int, so it reads 0 until set, while the two strings read null.
     */
    private int resourceType;

    public String getPermitTag() {
        return permitTag;
    }

    public void setPermitTag(String permitTag) {
        this.permitTag = permitTag;
    }

    public int getResourceType() {
        return resourceType;
    }

    public void setResourceType(int resourceType) {
        this.resourceType = resourceType;
    }

    public String getResourceName() {
        return resourceName;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }
}

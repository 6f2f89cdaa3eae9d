/*
 * Holds temporary privileges as a count string and an array of privilege ids, as Roles does; the
 * count is not derived from the array.
 */
package com.garnofen.framework.base.cnc.security.common.xml;

/**
 *
 * 临时权限实体类
 *
 */
public class TempAuth {
    private String privilegeNumbers;//临时权限数目
    private String[] privilegeId;  //临时权限

    public String getPrivilegeNumbers() {
        return privilegeNumbers;
    }

    public void setPrivilegeNumbers(String privilegeNumbers) {
        this.privilegeNumbers = privilegeNumbers;
    }

    /**
     * Returns the stored array itself, not a copy.
     */
    public String[] getPrivilegeId() {
        return privilegeId;
    }

    public void setPrivilegeId(String[] privilegeId) {
        this.privilegeId = privilegeId;
    }

}

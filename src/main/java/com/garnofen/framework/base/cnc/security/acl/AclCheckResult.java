/*
 * Mutable result of an ACL check: a final pass flag plus arrays of result codes and exception
 * texts, and nothing here ties the two array lengths together.
 */
package com.garnofen.framework.base.cnc.security.acl;

public class AclCheckResult {
    /**
     * Starts false, so a result whose flag is never set reports failure; isCheckedFinalStatus and
     * getCheckedFinalStatus both return this field.
     */
    private boolean checkedFinalStatus=false;
    private int[] aclResultCode;
    private String[] aclException;

    public String[] getAclException() {
        return aclException;
    }

    public void setAclException(String[] aclException) {
        this.aclException = aclException;
    }

    public int[] getAclResultCode() {
        return aclResultCode;
    }

    public void setAclResultCode(int[] aclResultCode) {
        this.aclResultCode = aclResultCode;
    }

    public boolean isCheckedFinalStatus() {
        return checkedFinalStatus;
    }

    public void setCheckedFinalStatus(boolean checkedFinalStatus) {
        this.checkedFinalStatus = checkedFinalStatus;
    }

    /**
     * 返回最终检查是否成功的标志
     */
    public boolean getCheckedFinalStatus() {
        return checkedFinalStatus;
    }

}

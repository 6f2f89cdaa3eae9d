/*
 * Holds one string array; setResult keeps the given array, not a copy.
 */
package com.garnofen.framework.base.cnc.security.dataprotect;

public class Result {
    private String[] result;

    public String[] getResult() {
        return result;
    }

    public void setResult(String[] result) {
        this.result = result;
    }
}

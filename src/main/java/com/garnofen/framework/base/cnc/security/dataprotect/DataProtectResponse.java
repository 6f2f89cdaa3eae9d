/*
 * Plain holder for a reply: error code and message, an output serial and a list of result strings,
 * each set and read without checks; all start null.
 */
package com.garnofen.framework.base.cnc.security.dataprotect;

import java.util.List;

public class DataProtectResponse {
    private String errmsg;
    private String serialOut;
    private List<String> results;
    private String errorcode;

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public String getSerialOut() {
        return serialOut;
    }

    public void setSerialOut(String serialOut) {
        this.serialOut = serialOut;
    }

    public List<String> getResults() {
        return results;
    }

    /**
     * Keeps the caller's list itself, so later changes to it show through getResults.
     */
    public void setResults(List<String> results) {
        this.results = results;
    }

    public String getErrorcode() {
        return errorcode;
    }

    public void setErrorcode(String errorcode) {
        this.errorcode = errorcode;
    }
}

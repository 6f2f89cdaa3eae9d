/*
 * Plain holder for one check reply: the check result plus issuing office, id, name and photo, all
 * strings that start null and are set and read without validation.
 */
package com.garnofen.framework.base.cnc.security.dataprotect;

public class SingleCheckResultMessage {
    private String checkResult;//核查结果
    private String issueOffice;
    private String id;
    private String name;
    /**
     * Photo is kept as a string like the other fields, with no decoding or format check done here.
     */
    private String photo;

    public String getCheckResult() {
        return checkResult;
    }

    public void setCheckResult(String checkResult) {
        this.checkResult = checkResult;
    }

    public String getIssueOffice() {
        return issueOffice;
    }

    public void setIssueOffice(String issueOffice) {
        this.issueOffice = issueOffice;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }
}

package com.garnofen.framework.base.cnc.security.common.xml;

/**
 *用户信息实体类
 *
 */
public class User {
    /**
     * Holds the plain password field; toString prints a mask in its place.
     */
    private String password;
    private String userName;
    private String userId;
    private String usersex;
    private String userbirth;
    private String useremail;
    private String usertelephone;

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        // The output is joined with ':' in the order email, masked password, sex, telephone, name, id.
        // userbirth is left out, and unset fields print as "null". A field that itself contains
        // ':' makes the output ambiguous.
        return this.useremail+":"+"******"+":"+this.usersex+":"+this.usertelephone+":"+this.userName+":"+this.userId;
    }

    public String getUsersex() {
        return usersex;
    }

    public void setUsersex(String usersex) {
        this.usersex = usersex;
    }

    public String getUserbirth() {
        return userbirth;
    }

    public void setUserbirth(String userbirth) {
        this.userbirth = userbirth;
    }

    public String getUseremail() {
        return useremail;
    }

    public void setUseremail(String useremail) {
        this.useremail = useremail;
    }

    public String getUsertelephone() {
        return usertelephone;
    }

    public void setUsertelephone(String usertelephone) {
        this.usertelephone = usertelephone;
    }
}

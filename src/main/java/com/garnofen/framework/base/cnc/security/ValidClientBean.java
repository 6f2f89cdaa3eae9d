/*
 * Plain mutable holder of five strings with no constructor logic and no validation. Each field
 * stays null until its setter runs, and any value, including an empty one, is accepted.
 */
package com.garnofen.framework.base.cnc.security;

/**
 * 请求验证的bean，保存用户名，机器名，ip等
 *
 */
public class ValidClientBean {
    private String type;//请求验证信息的类型
    private String userName;//请求验证用户名
    private String localName;//请求验证机器名
    private String ip;//请求验证的ip
    /**
     * Unlike the other fields it has no description, and it is read and written only through
     * getMac and setMac.
     */
    private String mac;

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getLocalName() {
        return localName;
    }

    public void setLocalName(String localName) {
        this.localName = localName;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}

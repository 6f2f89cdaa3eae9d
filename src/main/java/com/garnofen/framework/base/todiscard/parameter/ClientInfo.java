/*
 * Carries one client's identity and terminal data as a plain bean on top of Credential: addresses,
 * user name, password bytes, certificate, key strings and device values. Each getter returns
 * exactly what its setter stored, with no checks or conversion. Several accessor names differ from
 * the fields they use: getId and setId use clientId, getStrMacKey and getStrPinKey use macKey and
 * pinKey, and the I- and Str-prefixed accessors use keypad, imagCard, printer, sbNo, termNo and
 * viewer.
 */
package com.garnofen.framework.base.todiscard.parameter;

import java.security.cert.X509Certificate;

/**
 * <p>Title: </p>
 * <p>Description: 密码和数字证书等信息都放在该类中</p>
 */


public class ClientInfo extends  Credential{


	/**客户端IP*/
    private String ip;
    /**客户端MAC */
    private String mac;
    /**客户端网管 */
    private String localName;
    /**用户类型*/
    private String type;
    /**用户名*/
    private String userName;
    /**用户密码（密码字段大小与密码保存字段大小一致）*/
    private byte[] password;
    /**用户数字证书*/
    private X509Certificate x509;
    /**质量安全反馈消息记录ID*/
    private Long clientId;
    /**终端连接业务系统IP地址（临时使用，全面取证环境，PKI以及终端业务系统以IP地址验证）*/
    private String termNo;
    /**营业机构（临时使用，完整的取证环境下，从数据字段转换）*/
    private String sbNo;
    /**MacKey密钥*/
    private String macKey;
    /**PinKey密钥*/
    private String pinKey;
    private String viewer;
    private Long keypad;
    private Long imagCard;
    private Long printer;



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
    /**
     * Returns the stored array itself, so a caller that clears or alters it changes this object's
     * password too.
     */
    public byte[] getPassword() {
        return password;
    }
    /**
     * Keeps the caller's array reference, so later changes the caller makes to that array show up
     * here.
     */
    public void setPassword(byte[] password) {
        this.password = password;
    }
    /**
     * Credential.getX509CertificateFromReq reads the certificate through this getter and copies it
     * into its own field.
     */
    public X509Certificate getX509() {
        return x509;
    }
    public void setX509(X509Certificate x509) {
        this.x509 = x509;
    }
    public String getStrMacKey() {
        return macKey;
    }
    public void setStrMacKey(String macKey) {
        this.macKey = macKey;
    }
    public String getStrPinKey() {
        return pinKey;
    }
    public void setStrPinKey(String pinKey) {
        this.pinKey = pinKey;
    }
    /**
     * The id is kept in clientId, so code that reads the record ID uses these two methods rather
     * than a field named id.
     */
    public Long getId() {
        return clientId;
    }
    public void setId(Long id) {
        this.clientId = id;
    }
	public Long getIkeypad() {
		return keypad;
	}
	public void setIkeypad(Long keypad) {
		this.keypad = keypad;
	}
	public Long getImagcard() {
		return imagCard;
	}
	public void setImagcard(Long imagcard) {
		this.imagCard = imagcard;
	}
	public Long getIprinter() {
		return printer;
	}
	public void setIprinter(Long printer) {
		this.printer = printer;
	}
	public String getStrsbno() {
		return sbNo;
	}
	public void setStrsbno(String strsbno) {
		this.sbNo = strsbno;
	}
	public String getStrtermno() {
		return termNo;
	}
	public void setStrtermno(String strtermno) {
		this.termNo = strtermno;
	}
	public String getStrviewer() {
		return viewer;
	}
	public void setStrviewer(String strviewer) {
		this.viewer = strviewer;
	}

}

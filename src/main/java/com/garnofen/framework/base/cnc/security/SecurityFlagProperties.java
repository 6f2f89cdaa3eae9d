/*
 * Holds string settings for a security layer: two signature-mode flag values, three service codes,
 * seven level header markers and ten business-function header markers. Every field is a plain
 * String with a matching getter and setter, and nothing here checks or derives values. An instance
 * is filled either all at once through the positional constructor or field by field after the
 * no-argument constructor. Callers then read the values back through the getters.
 */
package com.garnofen.framework.base.cnc.security;

public class SecurityFlagProperties {
	private String cpkSignFlag;//非对称密钥签名方式值
	private String macSignFlag;//对称密钥签名方式值
	private String cpkSecurityServiceCode;//非对称密钥业务代码
	private String macSecurityServiceCode;//对称密钥业务代码
	private String dataDecryptServiceCode;//数据解密业务代码

	//座标系统 各级座标头标识
	private String seHead ;		// Zerth Line System Header : consumer etc.
	private String ssHead ;		// First Line System Header : Tran System ,Consumer，ect.
	private String siHead ;		// Second Line System Header : T1 etc.
	private String saHead ;		// third Line System Header : log,operation etc.
	private String spHead ;		// fourth Line System Header : name,password etc.
	private String sfHead ;		// fifth Line System Header_Head : tran amount,datek etc.
    /**
     * Declared with the level headers, but passed as the last constructor argument rather than
     * right after sfHead.
     */
    private String icHead;        // sixth Line ISO_CARD Header: IC Data 
    
	//业务功能 各级座标头标识
	private String authentication ;	//身份认证
	private String encryption ;		//加密
	private String authorization ;	//授权
	private String fingerPrint;		//指纹头
	private String payCode;			//支付密码
	private String seal;			//电子印章
	/**
	 * Grouped with the business-function markers even though its name follows the pattern of the
	 * level headers.
	 */
	private String stHead;			//交易码
	private String thirdService;	//第三方接入
	private String clientHead;			//客户接入头
	private String clientService;			//客户服务子头
	
	/**
	 * Leaves every field null, so each getter returns null until its setter has been called.
	 */
	public SecurityFlagProperties(){
		
	}
	
	/**
	 * All 22 parameters are Strings bound by position, so swapping two arguments at a call site
	 * still compiles but stores each value under the wrong setting. The order is: the five flag
	 * and service-code values, the six headers from seHead to sfHead, the ten business headers,
	 * and icHead last.
	 */
	public SecurityFlagProperties(String cpkSignFlag,
			String macSignFlag,
			String cpkSecurityServiceCode,
			String macSecurityServiceCode,
			String dataDecryptServiceCode,
			String seHead, 
			String ssHead, 
			String siHead, 
			String saHead, 
			String spHead, 
			String sfHead,
			String authentication,
			String encryption,
			String authorization,
			String fingerPrint,
			String payCode,
			String seal,
			String stHead,
			String thirdService,
			String clientHead,
			String clientService,
            String icHead
			){
		// Assigns each argument straight to its field with no null or format check, so a null
		// argument becomes a null getter result.
		this.cpkSignFlag=cpkSignFlag;
		this.macSignFlag=macSignFlag;
		this.cpkSecurityServiceCode=cpkSecurityServiceCode;
		this.macSecurityServiceCode=macSecurityServiceCode;
		this.dataDecryptServiceCode=dataDecryptServiceCode;

		this.seHead=seHead;
		this.ssHead=ssHead;
		this.siHead=siHead;
		this.saHead=saHead;
		this.spHead=spHead;
		this.sfHead=sfHead;
        // Assigned here among the level headers, even though it arrives as the last parameter.
        this.icHead=icHead;
		
		this.authentication=authentication;
		this.encryption=encryption;
		this.authorization=authorization;
		this.fingerPrint=fingerPrint;	
		this.payCode=payCode;
		this.seal=seal;
		this.stHead=stHead;
		this.thirdService=thirdService;
		this.clientHead=clientHead;
		this.clientService=clientService;
	}
	/**
	 * The accessors below return and replace each field directly, and none of them trims or checks
	 * the value.
	 */
	public String getCpkSignFlag() {
		return cpkSignFlag;
	}

	public void setCpkSignFlag(String cpkSignFlag) {
		this.cpkSignFlag = cpkSignFlag;
	}

	public String getMacSignFlag() {
		return macSignFlag;
	}

	public void setMacSignFlag(String macSignFlag) {
		this.macSignFlag = macSignFlag;
	}

	public String getCpkSecurityServiceCode() {
		return cpkSecurityServiceCode;
	}

	public void setCpkSecurityServiceCode(String cpkSecurityServiceCode) {
		this.cpkSecurityServiceCode = cpkSecurityServiceCode;
	}

	public String getMacSecurityServiceCode() {
		return macSecurityServiceCode;
	}

	public void setMacSecurityServiceCode(String macSecurityServiceCode) {
		this.macSecurityServiceCode = macSecurityServiceCode;
	}

	public String getDataDecryptServiceCode() {
		return dataDecryptServiceCode;
	}

	public void setDataDecryptServiceCode(String dataDecryptServiceCode) {
		this.dataDecryptServiceCode = dataDecryptServiceCode;
	}

	public String getSeHead() {
		return seHead;
	}

	public void setSeHead(String seHead) {
		this.seHead = seHead;
	}


	public String getSsHead() {
		return ssHead;
	}

	public void setSsHead(String ssHead) {
		this.ssHead = ssHead;
	}

	public String getSiHead() {
		return siHead;
	}

	public void setSiHead(String siHead) {
		this.siHead = siHead;
	}

	public String getSaHead() {
		return saHead;
	}

	public void setSaHead(String saHead) {
		this.saHead = saHead;
	}

	public String getSpHead() {
		return spHead;
	}

	public void setSpHead(String spHead) {
		this.spHead = spHead;
	}

	public String getSfHead() {
		return sfHead;
	}

	public void setSfHead(String sfHead) {
		this.sfHead = sfHead;
	}

	public String getAuthentication() {
		return authentication;
	}

	public void setAuthentication(String authentication) {
		this.authentication = authentication;
	}

	public String getEncryption() {
		return encryption;
	}

	public void setEncryption(String encryption) {
		this.encryption = encryption;
	}

	public String getAuthorization() {
		return authorization;
	}

	public void setAuthorization(String authorization) {
		this.authorization = authorization;
	}

	public String getFingerPrint() {
		return fingerPrint;
	}

	public void setFingerPrint(String fingerPrint) {
		this.fingerPrint = fingerPrint;
	}

	public String getPayCode() {
		return payCode;
	}

	public void setPayCode(String payCode) {
		this.payCode = payCode;
	}

	public String getSeal() {
		return seal;
	}

	public void setSeal(String seal) {
		this.seal = seal;
	}

	public String getStHead() {
		return stHead;
	}

	public void setStHead(String stHead) {
		this.stHead = stHead;
	}

	public String getThirdService() {
		return thirdService;
	}

	public void setThirdService(String thirdService) {
		this.thirdService = thirdService;
	}

	public String getClientService() {
		return clientService;
	}

	public void setClientService(String clientService) {
		this.clientService = clientService;
	}

	public String getClientHead() {
		return clientHead;
	}

	public void setClientHead(String clientHead) {
		this.clientHead = clientHead;
	}

    public String getIcHead() {
            return icHead;
    }
    
    /**
     * Apart from the full constructor, this setter is the only way icHead gets a value.
     */
    public void setIcHead(String icHead) {
            this.icHead = icHead;
    }
}

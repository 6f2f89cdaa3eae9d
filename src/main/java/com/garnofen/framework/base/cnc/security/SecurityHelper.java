package com.garnofen.framework.base.cnc.security;

import com.garnofen.framework.base.cnc.security.crypto.Sjl06t;

/**
 * terminal/operator/staff operation related security process.
 * 
 */
public class SecurityHelper {
	protected Setterm termEntity;

	protected String strBranchNum ;


	protected Sjl06t sjl06tInstance;
	protected String strCryptorIp;
	protected int iCryptorPort;
	protected int iBmkIndex;
	protected int iBmkHIndex;


	/**
	 * pcbmrs_ip and pcbmrs_port locate the Sjl06t connection; both key indexes are only stored and
	 * returned. strBranchNum is not set here and stays null.
	 */
	public SecurityHelper(Setterm term, String pcbmrs_ip, int pcbmrs_port, int iBmkIndex, int iBmkHIndex) {
		this.termEntity = term;
		this.iCryptorPort = pcbmrs_port;
		this.strCryptorIp = pcbmrs_ip;
		// 配置工作密钥序号
		this.iBmkIndex = iBmkIndex;
		this.iBmkHIndex = iBmkHIndex;
	}

	protected Sjl06t getSjl06t() {
		// Created once and reused. term must not be null, because getStrsbno is called on it
		// first. With a null IP or a port of zero or less the instance stays null, so callers must
		// handle a null return.
		if (this.sjl06tInstance==null) {
			termEntity.getStrsbno();
			if(strCryptorIp!=null && iCryptorPort>0){
				sjl06tInstance = new Sjl06t(strCryptorIp, iCryptorPort);
			}
		}
		return this.sjl06tInstance;
	}

	/**
	 * current master key index.
	 * @return int
	 */
	public int getBmkIndex() {
		return iBmkIndex;
	}
	/**
	 * backup master key index.
	 * @return int
	 */
	public int getBmkHIndex() {
		return iBmkHIndex;
	}
	/**
	 * working key.
	 * @return String
	 */
	public String getWorkingKey() {
		String strWK = "12345678";
		
		return strWK;
	}
	/**
	 * working key.
	 * @return String
	 */
	public String getWorkingKeyH() {
		String strWKH = "12345678";

		return strWKH;

	}
	/**
	 * validate MAC value; currently always passes.
	 * @param data : String
	 * @param mac : String
	 * @return boolean
	 */
	public boolean validateMac(String data, String mac) {
		//TODO to be tested.
		return true;

	}

	/**
	 * Transform account to ANSI format pin block; currently returns the pin block unchanged.
	 * @param pinBlock : String
	 * @param account : String
	 * @return String new pin block
	 */
	public String transformPinBlock(String pinBlock, String account) {
		//TODO to be tested.
		return pinBlock;

	}
}

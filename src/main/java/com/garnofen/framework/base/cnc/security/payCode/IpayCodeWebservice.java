/*
 * Declares the remote operations on password devices, their accounts, seals, payment-code checks
 * and logs that PayCodeProcess calls. Every operation takes the same SecurityManagerBaseRequest
 * and returns a String. PayCodeProcess builds that request from a TransRecord with
 * ItransRecordToPayCodeReq. It then hands the String to XML2Object, which parses it into that
 * record, so an implementation's reply must be text that parser accepts.
 */
package com.garnofen.framework.base.cnc.security.payCode;

import com.garnofen.framework.base.cnc.security.manager.req.SecurityManagerBaseRequest;

/**
 * Each of the 24 methods has a same-named wrapper in PayCodeProcess that takes a TransRecord, and
 * payCodeCheck reaches that wrapper by name. If an implementation throws, the wrapper logs the
 * exception and parses an empty reply instead.
 */
public interface IpayCodeWebservice {
	
	/**
	 *  查询密码器用户信息服务
	 */
	public String searchMachineInfo(SecurityManagerBaseRequest smbr);
	 
	/**
	 *  设置指定帐号的签名密码器
	 */
	public String setAccSignMachine(SecurityManagerBaseRequest smbr);
	
	/**
	 *  查询密码器其中帐号服务
	 */
	public String searchAccsInMachine(SecurityManagerBaseRequest smbr);
	
	/**
	 *  增加帐号服务
	 */
	public String addAcc(SecurityManagerBaseRequest smbr);
	
	/**
	 *   强制删除密码器中帐号服务
	 */
	public String mastDelCIAcc(SecurityManagerBaseRequest smbr);
	
	/**
	 *  强制删除核验机中帐号服务
	 */
	public String mastDelCTAcc(SecurityManagerBaseRequest smbr);
	
	/**
	 *  注册他行密码器服务
	 */
	public String registerMachine(SecurityManagerBaseRequest smbr);
	
	/**
	 *  删除帐号服务
	 */
	public String delAcc(SecurityManagerBaseRequest smbr);
	
	/**
	 *  密码器启用服务
	 */
	public String restartMachine(SecurityManagerBaseRequest smbr);
	
	/**
	 *  查询用户签名密码器服务
	 */
	public String searchSignMachine(SecurityManagerBaseRequest smbr);
	
	/**
	 *   密码器更换密钥服务
	 */
	public String changeAccKey(SecurityManagerBaseRequest smbr);
	
	/**
	 *  查询帐号分布
	 */
	public String searchMachinesByAcc(SecurityManagerBaseRequest smbr);
	
	/**
	 *  密码器作废服务
	 */
	public String lostMachine(SecurityManagerBaseRequest smbr);
	
	/**
	 *  同帐号增发密码器服务
	 */
	public String addSameAcc(SecurityManagerBaseRequest smbr);
	
	/**
	 *  密码器停用服务
	 */
	public String stopMachine(SecurityManagerBaseRequest smbr);

	/**
	 *  发放密码器服务
	 */
	public String issueMachine(SecurityManagerBaseRequest smbr);
	
	/**
	 *  密码器解锁服务
	 */
	public String unlockMachine(SecurityManagerBaseRequest smbr);
	
	/**
	 *  印鉴服务
	 */
	public String zms(SecurityManagerBaseRequest smbr);

	/**
	 *  印鉴服务
	 */
	public String npsZms(SecurityManagerBaseRequest smbr);

	/**
	 *  验证支付密码服务
	 */
	public String verifyPaycode(SecurityManagerBaseRequest smbr);
	
	/**
	 *  查询网点密码器服务
	 */
	public String searchNodeIssueMachine(SecurityManagerBaseRequest smbr);
	
	/**
	 *  查询密码器管理日志服务
	 */
	public String searchMachineLog(SecurityManagerBaseRequest smbr);
	
	/**
	 *  查询强制操作日志服务
	 */
	public String searchMastLog(SecurityManagerBaseRequest smbr);
	
	/**
	 *  查询网点日终操作日志服务
	 */
	public String searchDateLog(SecurityManagerBaseRequest smbr);

}

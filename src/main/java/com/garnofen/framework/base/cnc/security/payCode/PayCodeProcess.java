/*
 * Routes a TransRecord to one password-device service operation and writes the reply back into the
 * same record. payCodeCheck reads a service code from the authorizer of the request header's
 * security part and maps it through SecurityCodeMapping to a method name. It then reflectively
 * invokes the public method of this class with that name, ignoring case. Each such wrapper
 * converts the record into a SecurityManagerBaseRequest with ItransRecordToPayCodeReq, calls the
 * matching IpayCodeWebservice operation, and gives the String reply to XML2Object, which fills the
 * record that is returned.
 */
package com.garnofen.framework.base.cnc.security.payCode;

import com.garnofen.framework.base.cnc.security.PayCodeServicePipe;
import com.garnofen.framework.base.cnc.security.SecurityCodeMapping;
import com.garnofen.framework.base.cnc.security.XML2Object;
import com.garnofen.framework.base.cnc.security.common.trd2req.ItransRecordToPayCodeReq;
import com.garnofen.framework.base.cnc.security.manager.req.SecurityManagerBaseRequest;
import com.garnofen.framework.base.cnc.transfer.reqres.TransRecord;

import java.lang.reflect.Method;

import org.apache.log4j.Logger;

/**
 * Each collaborator starts null and is read on every call, so all four must be set through the
 * setters before payCodeCheck runs. The wrappers alone need every one except scmp.
 */
public class PayCodeProcess implements PayCodeServicePipe {
	
	/**
	 * Remote service; each wrapper makes exactly one call on it with the converted request.
	 */
	private IpayCodeWebservice ismw;
	
	/**
	 * Parses every reply, and the fixed error XML built in payCodeCheck, into the TransRecord that
	 * was passed in.
	 */
	private XML2Object xmlprase;
	
	/**
	 * Converts a TransRecord into the request for one operation; zms, npsZms and verifyPaycode all
	 * use its zms conversion.
	 */
	private ItransRecordToPayCodeReq trans2req;
	
	/**
	 * Maps a service code to the name of a method of this class; only payCodeCheck reads it.
	 */
	private SecurityCodeMapping scmp;
	
	private static Logger logger = Logger.getLogger(PayCodeProcess.class);
	
	/**
	 *	 按服务码找到同名(不区分大小写)的公共方法并反射调用
	 */
	@SuppressWarnings("unchecked")
	public TransRecord payCodeCheck(TransRecord tr){
		// Stays empty when the request has no header, so the mapping is then looked up with an
		// empty code.
		String serviceCode = "";
		if(null != tr.getRequest().getHeader()){
			serviceCode = tr.getRequest().getHeader().getSecurity().getAuthorizer();
		}
		logger.info("serviceCode:"+serviceCode);
		// A null result means no method is chosen, and the record comes back unchanged at the end.
		String methodName = scmp.getMethodByCode(serviceCode.trim());
		logger.info("methodName:"+methodName);
		// Lower-casing the mapped name and each candidate makes the match ignore case: a mapped
		// name of "AddAcc " becomes "addacc" and matches addAcc.
		if(null != methodName)
			methodName = methodName.toLowerCase().trim();
		Class clazz = this.getClass();
		// getMethods lists every public method, including the getters, setters, payCodeCheck and
		// those inherited from Object, so a mapped name equal to one of them is invoked too. A
		// method that takes no argument fails with IllegalArgumentException and goes to the catch
		// below.
		Method methods[] = clazz.getMethods();
		// Every wrapper takes exactly one TransRecord, so the record is the sole argument.
		Object args[] = new Object[1];
		args[0] = tr;
		// The loop returns on the first name match, so at most one method runs per call.
		for(Method m : methods){
			if(null != methodName && methodName.equals(m.getName().toLowerCase())){
				try {
					logger.info("执行支付密码器相关服务开始");
					// The record returned by the invoked method is cast back and becomes the
					// result.
					tr = (TransRecord) m.invoke(this, args);
					logger.info("执行支付密码器相关服务结束");
					return tr;
				} catch (Exception e) {
					// Catches any failure of the reflective call. This includes an
					// InvocationTargetException wrapping an exception from a wrapper's request
					// conversion or reply parsing, which lie outside the wrappers' own try blocks.
					logger.error("执行支付密码器相关服务失败");
					// Fixed reply with error code 444 and the current time in milliseconds as
					// sequence. It is parsed below like a service reply, so the failure reaches
					// the caller inside the record rather than as an exception.
					String errorMsg = "<?xml version='1.0' encoding='UTF-8'?>"
						+"<response>"
						+"<sequence>"+System.currentTimeMillis()+"</sequence>"
						+"<error>"
						+"<error-code>444</error-code>"
						+"<error-msg>安全检查结果：服务匹配失败</error-msg>"
						+"</error>"
						+"<result>"
						+"<infomsg>安全检查结果：服务匹配失败</infomsg>"
						+"</result>"
						+"</response>";
					tr = xmlprase.XML2TransRecord(errorMsg, tr);
					return tr;
				}
			}
		}
		// Reached when no method name was mapped or none matched: the record is returned without
		// any service call.
		return tr;
	}
	
	/**
	 *	 增加帐号服务
	 */
	public TransRecord addAcc(TransRecord tr){
		// Stays empty if the remote call throws, and the empty string is then parsed into the
		// record just as a reply would be.
		String response = "";
		// Built before the try, so an exception from the conversion is not caught here; through
		// payCodeCheck it ends up as the 444 error reply.
		SecurityManagerBaseRequest smbr = trans2req.addAcc(tr);
		try {
			logger.debug("增加账号服务开始");
			response = ismw.addAcc(smbr);
		} catch (Exception e) {
			logger.error("增加账号服务调用错误");
			e.printStackTrace();
		}
		// Fills the passed record from the reply; every wrapper below follows the same order of
		// convert, call, parse.
		tr = xmlprase.XML2TransRecord(response, tr);
		return tr;
	}
	
	/**
	 *	 同账号增发密码器服务
	 */
	public TransRecord addSameAcc(TransRecord tr){
		String response = "";
		// Only the conversion and the remote method differ from addAcc; the flow and empty-reply
		// handling are the same.
		SecurityManagerBaseRequest smbr = trans2req.addSameAcc(tr);
		try {
			logger.debug("同账号增发密码器服务开始");
			response = ismw.addSameAcc(smbr);
		} catch (Exception e) {
			logger.error("同账号增发密码器服务调用错误");
			e.printStackTrace();
		}
		tr = xmlprase.XML2TransRecord(response, tr);
		return tr;
	}
	
	/**
	 *	 更换密钥服务
	 */
	public TransRecord changeAccKey(TransRecord tr){
		SecurityManagerBaseRequest smbr = trans2req.changeAccKey(tr);
		String response = "";
		try {
			logger.debug("更换密钥服务开始");
			response = ismw.changeAccKey(smbr);
		} catch (Exception e) {
			logger.error("更换密钥服务调用错误");
			e.printStackTrace();
		}
		tr = xmlprase.XML2TransRecord(response, tr);
		return tr;
	}
	
	/**
	 *	 删除帐号服务
	 */
	public TransRecord delAcc(TransRecord tr){
		String response = "";
		SecurityManagerBaseRequest smbr = trans2req.delAcc(tr);
		try {
			logger.debug("删除账号服务开始");
			response = ismw.delAcc(smbr);
		} catch (Exception e) {
			logger.error("删除账号服务调用错误");
			e.printStackTrace();
		}
		tr = xmlprase.XML2TransRecord(response, tr);
		return tr;
	}
	
	/**
	 *	 发放密码器服务
	 */
	public TransRecord issueMachine(TransRecord tr){
		String response = "";
		SecurityManagerBaseRequest smbr = trans2req.issueMachine(tr);
		try {
			logger.debug("发放密码器服务开始");
			response = ismw.issueMachine(smbr);
		} catch (Exception e) {
			logger.error("发放密码器服务调用错误");
			e.printStackTrace();
		}
		tr = xmlprase.XML2TransRecord(response, tr);
		return tr;
	}
	
	/**
	 *	 密码器作废服务
	 */
	public TransRecord lostMachine(TransRecord tr){
		SecurityManagerBaseRequest smbr = trans2req.lostMachine(tr);
		String response = "";
		try {
			logger.debug("密码器作废服务开始");
			response = ismw.lostMachine(smbr);
		} catch (Exception e) {
			logger.error("密码器作废服务调用错误");
			e.printStackTrace();
		}
		tr = xmlprase.XML2TransRecord(response, tr);
		return tr;
	}
	
	/**
	 *	 强制删除密码器中帐号服务
	 */
	public TransRecord mastDelCIAcc(TransRecord tr){
		SecurityManagerBaseRequest smbr = trans2req.mastDelCIAcc(tr);
		String response = "";
		try {
			logger.debug("强制删除密码器中账号服务开始");
			response = ismw.mastDelCIAcc(smbr);
		} catch (Exception e) {
			logger.error("强制删除密码器中账号服务调用错误");
			e.printStackTrace();
		}
		tr = xmlprase.XML2TransRecord(response, tr);
		return tr;
	}
	
	/**
	 *	 强制删除核验机中帐号服务
	 */
	public TransRecord mastDelCTAcc(TransRecord tr){
		// Counterpart of mastDelCIAcc, converting and calling the CT variant instead.
		SecurityManagerBaseRequest smbr = trans2req.mastDelCTAcc(tr);
		String response = "";
		try {
			logger.debug("强制删除核验机中账号服务开始");
			response = ismw.mastDelCTAcc(smbr);
		} catch (Exception e) {
			logger.error("强制删除核验机中账号服务调用错误");
			e.printStackTrace();
		}
		tr = xmlprase.XML2TransRecord(response, tr);
		return tr;
	}
	
	/**
	 *	 注册他行密码器服务
	 */
	public TransRecord registerMachine(TransRecord tr){
		SecurityManagerBaseRequest smbr = trans2req.registerMachine(tr);
		String response = "";
		try {
			logger.debug("注册他行密码器服务开始");
			response = ismw.registerMachine(smbr);
		} catch (Exception e) {
			logger.error("注册他行密码器服务调用错误");
			e.printStackTrace();
		}
		tr = xmlprase.XML2TransRecord(response, tr);
		return tr;
	}
	
	/**
	 *	 密码器启用服务
	 */
	public TransRecord restartMachine(TransRecord tr){
		String response = "";
		SecurityManagerBaseRequest smbr = trans2req.restartMachine(tr);
		try {
			logger.debug("密码器启用服务开始");
			response = ismw.restartMachine(smbr);
		} catch (Exception e) {
			logger.error("密码器启用服务调用错误");
			e.printStackTrace();
		}
		tr = xmlprase.XML2TransRecord(response, tr);
		return tr;
	}
	
	/**
	 *	 查询密码其中帐号服务
	 */
	public TransRecord searchAccsInMachine(TransRecord tr){
		String response = "";
		SecurityManagerBaseRequest smbr = trans2req.searchAccsInMachine(tr);
		try {
			logger.debug("查询密码其中账号服务开始");
			response = ismw.searchAccsInMachine(smbr);
		} catch (Exception e) {
			logger.error("查询密码其中账号服务调用错误");
			e.printStackTrace();
		}
		tr = xmlprase.XML2TransRecord(response, tr);
		return tr;
	}
	
	/**
	 *	 查询密码器用户信息服务
	 */
	public TransRecord searchMachineInfo(TransRecord tr){
		String response = "";
		SecurityManagerBaseRequest smbr = trans2req.searchMachineInfo(tr);
		try {
			logger.debug("查询密码器用户信息服务开始");
			response = ismw.searchMachineInfo(smbr);
		} catch (Exception e) {
			logger.error("查询密码器用户信息服务调用错误");
			e.printStackTrace();
		}
		tr = xmlprase.XML2TransRecord(response, tr);
		return tr;
	}
	
	/**
	 *	 查询账号分布服务
	 */
	public TransRecord searchMachinesByAcc(TransRecord tr){
		SecurityManagerBaseRequest smbr = trans2req.searchMachinesByAcc(tr);
		String response = "";
		try {
			logger.debug("查询账号分布服务开始");
			response = ismw.searchMachinesByAcc(smbr);
		} catch (Exception e) {
			logger.error("查询账号分布服务调用错误");
			e.printStackTrace();
		}
		tr = xmlprase.XML2TransRecord(response, tr);
		return tr;
	}
	
	/**
	 *	 查询账号的签名密码器服务
	 */
	public TransRecord searchSignMachine(TransRecord tr){
		SecurityManagerBaseRequest smbr = trans2req.searchSignMachine(tr);
		String response = "";
		try {
			logger.debug("查询账号的签名密码器服务开始");
			response = ismw.searchSignMachine(smbr);
		} catch (Exception e) {
			logger.error("查询账号的签名密码器服务调用错误");
			e.printStackTrace();
		}
		tr = xmlprase.XML2TransRecord(response, tr);
		return tr;
	}
	
	/**
	 * 	设置指定帐号的签名密码器服务
	 */
	public TransRecord setAccSignMachine(TransRecord tr){
		SecurityManagerBaseRequest smbr = trans2req.setAccSignMachine(tr);
		String response = "";
		try {
			logger.debug("指定账号的签名密码器服务开始");
			response = ismw.setAccSignMachine(smbr);
		} catch (Exception e) {
			logger.error("指定账号的签名密码器服务调用错误");
			e.printStackTrace();
		}
		tr = xmlprase.XML2TransRecord(response, tr);
		return tr;
	}
	
	/**
	 *	 密码器停用服务
	 */
	public TransRecord stopMachine(TransRecord tr){
		SecurityManagerBaseRequest smbr = trans2req.stopMachine(tr);
		String response = "";
		try {
			logger.debug("密码器停用服务开始");
			response = ismw.stopMachine(smbr);
		} catch (Exception e) {
			logger.error("密码器停用服务调用错误");
			e.printStackTrace();
		}
		tr = xmlprase.XML2TransRecord(response, tr);
		return tr;
	}
	
	/**
	 *	 密码器解锁服务
	 */
	public TransRecord unlockMachine(TransRecord tr){
		SecurityManagerBaseRequest smbr = trans2req.unlockMachine(tr);
		String response = "";
		try {
			logger.debug("密码器解锁服务开始");
			response = ismw.unlockMachine(smbr);
		} catch (Exception e) {
			logger.error("密码器解锁服务调用错误");
			e.printStackTrace();
		}
		tr = xmlprase.XML2TransRecord(response, tr);
		return tr;
	}
	
	/**
	 *	 印鉴服务
	 */
	public TransRecord zms(TransRecord tr){
		// The zms conversion built here is reused unchanged by npsZms and verifyPaycode.
		SecurityManagerBaseRequest smbr = trans2req.zms(tr);
		String response = "";
		try {
			logger.debug("印鉴服务开始");
			response = ismw.zms(smbr);
		} catch (Exception e) {
			logger.error("印鉴服务调用错误");
			e.printStackTrace();
		}
		tr = xmlprase.XML2TransRecord(response, tr);
		return tr;
	}

	/**
	 *	 印鉴服务
	 */
	public TransRecord npsZms(TransRecord tr){
		// Sends the request built by the zms conversion, so zms and npsZms differ only in which
		// remote method receives it.
		SecurityManagerBaseRequest smbr = trans2req.zms(tr);
		String response = "";
		try {
			logger.debug("印鉴服务开始");
			response = ismw.npsZms(smbr);
		} catch (Exception e) {
			logger.error("印鉴服务调用错误");
			e.printStackTrace();
		}
		tr = xmlprase.XML2TransRecord(response, tr);
		return tr;
	}

	/**
	 *	 验证支付密码服务
	 */
	public TransRecord verifyPaycode(TransRecord tr){
		// Like npsZms, the request is built as for zms: the account, data and code to check.
		SecurityManagerBaseRequest smbr = trans2req.zms(tr);
		String response = "";
		try {
			logger.debug("验证支付密码服务开始");
			// The reply is handled as in the other wrappers, including the empty string parsed
			// when the call throws.
			response = ismw.verifyPaycode(smbr);
		} catch (Exception e) {
			logger.error("验证支付密码服务调用错误");
			e.printStackTrace();
		}
		tr = xmlprase.XML2TransRecord(response, tr);
		return tr;
	}
	
	
	/**
	 *	 查询网点日终操作日志服务
	 */
	public TransRecord searchDateLog(TransRecord tr){
		// The log queries below keep the same convert, call, parse order, each with its own
		// conversion.
		SecurityManagerBaseRequest smbr = trans2req.searchDateLog(tr);
		String response = "";
		try {
			logger.debug("查询网点日终操作日志服务开始");
			response = ismw.searchDateLog(smbr);
		} catch (Exception e) {
			logger.error("查询网点日终操作日志服务调用错误");
			e.printStackTrace();
		}
		tr = xmlprase.XML2TransRecord(response, tr);
		return tr;
	}
	
	/**
	 *	 查询密码器管理日志服务
	 */
	public TransRecord searchMachineLog(TransRecord tr){
		SecurityManagerBaseRequest smbr = trans2req.searchMachineLog(tr);
		String response = "";
		try {
			logger.debug("查询密码器管理日志服务开始");
			response = ismw.searchMachineLog(smbr);
		} catch (Exception e) {
			logger.error("查询密码器管理日志服务调用错误");
			e.printStackTrace();
		}
		tr = xmlprase.XML2TransRecord(response, tr);
		return tr;
	}
	
	/**
	 *	 查询强制操作日志服务
	 */
	public TransRecord searchMastLog(TransRecord tr){
		SecurityManagerBaseRequest smbr = trans2req.searchMastLog(tr);
		String response = "";
		try {
			logger.debug("查询强制操作日志服务开始");
			response = ismw.searchMastLog(smbr);
		} catch (Exception e) {
			logger.error("查询强制操作日志服务调用错误");
			e.printStackTrace();
		}
		tr = xmlprase.XML2TransRecord(response, tr);
		return tr;
	}
	
	
	/**
	 *	 查询网点密码器服务
	 */
	public TransRecord searchNodeIssueMachine(TransRecord tr){
		SecurityManagerBaseRequest smbr = trans2req.searchNodeIssueMachine(tr);
		String response = "";
		try {
			logger.debug("查询网点密码器服务开始");
			response = ismw.searchNodeIssueMachine(smbr);
		} catch (Exception e) {
			logger.error("查询网点密码器服务调用错误");
			e.printStackTrace();
		}
		tr = xmlprase.XML2TransRecord(response, tr);
		return tr;
	}
	
	

	/**
	 * The accessors return the collaborators exactly as they were set; the setters perform no
	 * check.
	 */
	public IpayCodeWebservice getIsmw() {
		return ismw;
	}

	/**
	 * Every wrapper calls ismw, so it must be set before any service call.
	 */
	public void setIsmw(IpayCodeWebservice ismw) {
		this.ismw = ismw;
	}

	public XML2Object getXmlprase() {
		return xmlprase;
	}

	/**
	 * Needed by all wrappers and by the error path of payCodeCheck.
	 */
	public void setXmlprase(XML2Object xmlprase) {
		this.xmlprase = xmlprase;
	}

	public ItransRecordToPayCodeReq getTrans2req() {
		return trans2req;
	}

	public void setTrans2req(ItransRecordToPayCodeReq trans2req) {
		this.trans2req = trans2req;
	}

	public SecurityCodeMapping getScmp() {
		return scmp;
	}

	/**
	 * Needed only when entering through payCodeCheck; wrappers called directly never read it.
	 */
	public void setScmp(SecurityCodeMapping scmp) {
		this.scmp = scmp;
	}
	
}

/*
 * Routes security-management transactions for fingerprint devices and payment-code machines to a
 * web-service client, then turns each XML reply back into the transaction record. fingerPrintCheck
 * and payCodeCheck read the authorizer code from the request header's security section. They
 * convert the record into a SecurityManagerBaseRequest through trans2req and call the one worker
 * method that code selects. Each worker calls the matching ismw operation, catches any exception,
 * and passes the reply string, or "" after a failure, together with the incoming record to
 * xmlprase.XML2TransRecord. The three collaborators are injected through setters and shared by all
 * calls, so they must be set before either entry point runs.
 */
package com.garnofen.framework.base.cnc.security.manager;

import com.garnofen.framework.base.cnc.security.SecurityManagerServicePipe;
import com.garnofen.framework.base.cnc.security.XML2Object;
import com.garnofen.framework.base.cnc.security.common.trd2req.TransRecord2Request;
import com.garnofen.framework.base.cnc.security.manager.req.SecurityManagerBaseRequest;
import com.garnofen.framework.base.cnc.transfer.reqres.TransRecord;

import org.apache.log4j.Logger;

/**
 * 指纹仪与密码器安全管理服务处理类
 */
public class SecManagerServiceProcess implements
		SecurityManagerServicePipe {
	/**
	 * 指纹仪与密钥器服务
	 */
	private ISecurityManaWebservice ismw;
	/**
	 * XML转Record对象
	 */
	private XML2Object xmlprase;

	/**
	 * record对象转Request对象
	 */
	private TransRecord2Request trans2req;

	/**
	 * Shared by all instances: the dispatchers log the start and end of each service at info
	 * level, the workers log at debug level, and failed calls are logged at error level.
	 */
	private static Logger logger = Logger.getLogger(SecManagerServiceProcess.class);

	/**
	 * Entry point for fingerprint operations SF0001 to SF0013. Returns the record built by the
	 * chosen worker. When the header is missing or the code matches none of these, it returns the
	 * incoming record without calling the web service.
	 */
	public TransRecord fingerPrintCheck(TransRecord record) {
		// Only this entry point checks for a missing service client. When it is null, no request
		// conversion happens and the record goes straight to XML2TransRecord with an empty reply,
		// the same input a worker passes after a failed call.
		if (null == this.ismw) {
			logger.error("安全服务停止，无法调用");
			return xmlprase.XML2TransRecord("", record);
		}
		// str stays "" when the header is absent, and "" equals none of the codes below, so no
		// worker runs.
		String str = "";
		// Only the header is checked for null; getSecurity() is dereferenced directly, so any
		// header given here must carry a security section.
		if (null != record.getRequest().getHeader()) {
			str = record.getRequest().getHeader().getSecurity()
					.getAuthorizer();
		}
		// Conversion runs before the code is examined, so it happens even when no branch matches.
		// The cast requires trans2req to return a SecurityManagerBaseRequest, otherwise a
		// ClassCastException is thrown.
		SecurityManagerBaseRequest req = (SecurityManagerBaseRequest) this.trans2req
				.transRecord2Resquest(record);
		// The branches are separate ifs, but str is read once and the codes are distinct, so at
		// most one worker runs per call. For example, "SF0004" fails the first three tests, runs
		// fingerPrintDevDel, and fails every later test. Putting the literal first means a null
		// authorizer matches nothing instead of throwing.
		if ("SF0001".equals(str)) {
			logger.info("登记指纹仪服务开始");
			// 登记指纹仪
			record = fingerPrintDevAdd(req, record);
			logger.info("登记指纹仪服务结束");
		}
		if ("SF0002".equals(str)) {
			logger.info("指纹仪停用服务开始");
			// 停用指纹仪
			record = fingerPrintDevStop(req, record);
			logger.info("指纹仪停用服务结束");
		}
		if ("SF0003".equals(str)) {
			logger.info("指纹仪启用服务开始");
			// 启用指纹仪
			record = fingerPrintDevStart(req, record);
			logger.info("指纹仪启用服务结束");
		}
		if ("SF0004".equals(str)) {
			logger.info("指纹仪删除服务开始");
			// 删除指纹仪
			record = fingerPrintDevDel(req, record);
			logger.info("指纹仪删除服务结束");
		}
		if ("SF0005".equals(str)) {
			logger.info("人员停用服务开始");
			// 人员停用
			record = fingerPrintUserStop(req, record);
			logger.info("人员停用服务结束");
		}
		if ("SF0006".equals(str)) {
			logger.info("人员启用服务开始");
			// 人员启用
			record = fingerPrintUserStart(req, record);
			logger.info("人员启用服务结束");
		}
		if ("SF0007".equals(str)) {
			logger.info("人员删除服务开始");
			// 人员删除
			record = fingerPrintUserDel(req, record);
			logger.info("人员删除服务结束");
		}
		if ("SF0008".equals(str)) {
			logger.info("查询人员信息服务开始");
			// 查询人员信息
			record = fingerPrintUserQuery(req, record);
			logger.info("查询人员信息服务结束");
		}
		if ("SF0009".equals(str)) {
			logger.info("查询指纹仪信息服务开始");
			// 查询指纹仪信息
			record = fingerPrintDevQuery(req, record);
			logger.info("查询指纹仪信息服务结束");
		}
		if ("SF0010".equals(str)) {
			logger.info("查询当前日志服务开始");
			// 查询当前日志
			record = fingerPrintLogQuery(req, record);
			logger.info("查询当前日志服务结束");
		}
		if ("SF0011".equals(str)) {
			logger.info("查询历史日志服务开始");
			// 查询历史日志
			record = fingerPrintHisLogQuery(req, record);
			logger.info("查询历史日志服务结束");
		}
		if ("SF0012".equals(str)) {
			logger.info("当前日志转移服务开始");
			// 当前日志转移
			record = fingerPrintLogMove(req, record);
			logger.info("当前日志转移服务结束");
		}
		if ("SF0013".equals(str)) {
			logger.info("历史日志删除服务开始");
			// 历史日志删除
			record = fingerPrintHisLogDel(req, record);
			logger.info("历史日志删除服务结束");
		}
		return record;
	}

	/**
	 * Entry point for the seal service SS0001 and machine operations SP0001 to SP0017, using the
	 * same header read and conversion as fingerPrintCheck. It has no ismw check: a null client
	 * makes the worker's call throw a NullPointerException, which the worker catches, so the
	 * result is still built from an empty reply.
	 */
	public TransRecord payCodeCheck(TransRecord record) {
		String str = "";
		if (null != record.getRequest().getHeader()) {
			str = record.getRequest().getHeader().getSecurity()
					.getAuthorizer();
		}
		SecurityManagerBaseRequest req = (SecurityManagerBaseRequest) this.trans2req
				.transRecord2Resquest(record);
		// SS0001 is the only code here with the SS prefix, and it is routed to zms.
		if ("SS0001".equals(str)) {
			logger.info("印鉴服务开始");
			record = zms(req, record);
			logger.info("印鉴服务结束");
		}
		if ("SP0001".equals(str)) {
			logger.info("发放密码器服务开始");
			// 发放密码器
			record = issueMachine(req, record);
			logger.info("发放密码器服务结束");
		}
		if ("SP0002".equals(str)) {
			logger.info("密码器解锁服务开始");
			// 密码器解锁
			record = unlockMachine(req, record);
			logger.info("密码器解锁服务结束");
		}
		if ("SP0003".equals(str)) {
			logger.info("密码器停用服务开始");
			// 密码器停用
			record = stopMachine(req, record);
			logger.info("密码器停用服务结束");
		}
		if ("SP0004".equals(str)) {
			logger.info("密码器启用服务开始");
			// 密码器启用
			record = restartMachine(req, record);
			logger.info("密码器启用服务结束");
		}
		if ("SP0005".equals(str)) {
			logger.info("注册他行密码器服务开始");
			// 注册他行密码器
			record = registerMachine(req, record);
			logger.info("注册他行密码器服务结束");
		}
		if ("SP0006".equals(str)) {
			logger.info("密码器作废服务开始");
			// 密码器作废
			record = lostMachine(req, record);
			logger.info("密码器作废服务结束");
		}
		if ("SP0007".equals(str)) {
			logger.info("增加账号服务开始");
			// 增加账号
			record = addAcc(req, record);
			logger.info("增加账号服务结束");
		}
		if ("SP0008".equals(str)) {
			logger.info("删除账号服务开始");
			// 删除账号
			record = delAcc(req, record);
			logger.info("删除账号服务结束");
		}
		if ("SP0009".equals(str)) {
			logger.info("更换密钥服务开始");
			// 更换密钥
			record = changeAccKey(req, record);
			logger.info("更换密钥服务结束");
		}
		if ("SP0010".equals(str)) {
			logger.info("同账号增发密码器服务开始");
			// 增发密码器
			record = addSameAcc(req, record);
			logger.info("同账号增发密码器服务结束");
		}
		if ("SP0011".equals(str)) {
			logger.info("指定账号的签名密码器服务开始");
			// 指定账号的签名密码器
			record = setAccSignMachine(req, record);
			logger.info("指定账号的签名密码器服务结束");
		}
		if ("SP0012".equals(str)) {
			logger.info("强制删除密码器中帐号服务开始");
			// 删除密码器中帐号
			record = mastDelCIAcc(req, record);
			logger.info("强制删除密码器中帐号服务结束");
		}
		// SP0013 calls mastDelCIAcc, the same worker as SP0012. Both codes therefore send an
		// identical request to the same ismw operation, and only the log text tells them apart.
		if ("SP0013".equals(str)) {
			logger.info("强制删除核验机中帐号服务开始");
			// 删除核验机中帐号
			record = mastDelCIAcc(req, record);
			logger.info("强制删除核验机中帐号服务结束");
		}
		if ("SP0014".equals(str)) {
			logger.info("查询密码器用户信息服务开始");
			// 查询密码器用户信息
			record = searchMachineInfo(req, record);
			logger.info("查询密码器用户信息服务结束");
		}
		if ("SP0015".equals(str)) {
			logger.info("查询密码器中帐号服务开始");
			// 查询密码器中帐号
			record = searchAccsInMachine(req, record);
			logger.info("查询密码器中帐号服务结束");
		}
		if ("SP0016".equals(str)) {
			logger.info("查询帐号分布服务开始");
			// 查询帐号分布
			record = searchMachinesByAcc(req, record);
			logger.info("查询帐号分布服务结束");
		}
		if ("SP0017".equals(str)) {
			logger.info("查询帐号的签名密码器服务开始");
			// 查询帐号的签名密码器
			record = searchSignMachine(req, record);
			logger.info("查询帐号的签名密码器服务结束");
		}
		// As in fingerPrintCheck, an unmatched code returns the incoming record without a
		// web-service call.
		return record;
	}

	// 增加账号服务
	public TransRecord addAcc(SecurityManagerBaseRequest securityManagerBaseRequest,
			TransRecord record) {
		// Reached from payCodeCheck for SP0007. str starts as "" so that when the service call
		// throws, the converter still receives a non-null string. If the call itself returns null,
		// that null is passed on unchanged.
		String str = "";
		try {
			logger.debug("增加账号服务开始");
			// Catching Exception covers both a remote failure and a NullPointerException from an
			// unset ismw. The error is logged and printed, not rethrown, so a caller can only tell
			// failure from success through what XML2TransRecord builds from the reply.
			str = this.ismw.addAcc(securityManagerBaseRequest);
		} catch (Exception e1) {
			logger.error("增加账号服务调用错误");
			e1.printStackTrace();
		}
		// The incoming record is handed to the converter with the reply. Whether it is updated in
		// place or replaced is up to XML2TransRecord, and the dispatcher keeps whatever comes
		// back.
		return xmlprase.XML2TransRecord(str, record);
	}

	/**
	 * Reached for SP0010, issuing an additional machine for an account that already has one; same
	 * call, catch and convert steps as addAcc.
	 */
	public TransRecord addSameAcc(SecurityManagerBaseRequest securityManagerBaseRequest,
			TransRecord record) {
		String str = "";
		try {
			logger.debug("服务开始");
			str = this.ismw.addSameAcc(securityManagerBaseRequest);
		} catch (Exception e1) {
			logger.error("服务调用错误");
			e1.printStackTrace();
		}
		return xmlprase.XML2TransRecord(str, record);
	}

	/**
	 * Reached for SP0009, the account key change.
	 */
	public TransRecord changeAccKey(SecurityManagerBaseRequest securityManagerBaseRequest,
			TransRecord record) {
		String str = "";
		try {
			logger.debug("服务开始");
			str = this.ismw.changeAccKey(securityManagerBaseRequest);
		} catch (Exception e1) {
			logger.error("服务调用错误");
			e1.printStackTrace();
		}
		return xmlprase.XML2TransRecord(str, record);
	}

	/**
	 * Reached for SP0008, removing an account.
	 */
	public TransRecord delAcc(SecurityManagerBaseRequest securityManagerBaseRequest,
			TransRecord record) {
		String str = "";
		try {
			logger.debug("服务开始");
			str = this.ismw.delAcc(securityManagerBaseRequest);
		} catch (Exception e1) {
			logger.error("服务调用错误");
			e1.printStackTrace();
		}
		return xmlprase.XML2TransRecord(str, record);
	}

	/**
	 * Reached for SF0001, registering a fingerprint device.
	 */
	public TransRecord fingerPrintDevAdd(SecurityManagerBaseRequest securityManagerBaseRequest,
			TransRecord record) {
		String str = "";
		try {
			logger.debug("服务开始");
			str = this.ismw.fingerPrintDevAdd(securityManagerBaseRequest);
		} catch (Exception e1) {
			logger.error("服务调用错误");
			e1.printStackTrace();
		}
		return xmlprase.XML2TransRecord(str, record);
	}

	/**
	 * Reached for SF0004, deleting a fingerprint device.
	 */
	public TransRecord fingerPrintDevDel(SecurityManagerBaseRequest securityManagerBaseRequest,
			TransRecord record) {
		String str = "";
		try {
			logger.debug("服务开始");
			str = this.ismw.fingerPrintDevDel(securityManagerBaseRequest);
		} catch (Exception e1) {
			logger.error("服务调用错误");
			e1.printStackTrace();
		}
		return xmlprase.XML2TransRecord(str, record);
	}

	/**
	 * Reached for SF0009, the fingerprint device query; the query result exists only as the reply
	 * XML given to the converter.
	 */
	public TransRecord fingerPrintDevQuery(SecurityManagerBaseRequest securityManagerBaseRequest,
			TransRecord record) {
		String str = "";
		try {
			logger.debug("服务开始");
			str = this.ismw.fingerPrintDevQuery(securityManagerBaseRequest);
		} catch (Exception e1) {
			logger.error("服务调用错误");
			e1.printStackTrace();
		}
		return xmlprase.XML2TransRecord(str, record);
	}

	/**
	 * Reached for SF0003, enabling a fingerprint device.
	 */
	public TransRecord fingerPrintDevStart(SecurityManagerBaseRequest securityManagerBaseRequest,
			TransRecord record) {
		String str = "";
		try {
			logger.debug("服务开始");
			str = this.ismw.fingerPrintDevStart(securityManagerBaseRequest);
		} catch (Exception e1) {
			logger.error("服务调用错误");
			e1.printStackTrace();
		}
		return xmlprase.XML2TransRecord(str, record);
	}

	/**
	 * Reached for SF0002, disabling a fingerprint device.
	 */
	public TransRecord fingerPrintDevStop(SecurityManagerBaseRequest securityManagerBaseRequest,
			TransRecord record) {
		String str = "";
		try {
			logger.debug("服务开始");
			str = this.ismw.fingerPrintDevStop(securityManagerBaseRequest);
		} catch (Exception e1) {
			logger.error("服务调用错误");
			e1.printStackTrace();
		}
		return xmlprase.XML2TransRecord(str, record);
	}

	/**
	 * Reached for SF0013, deleting history logs.
	 */
	public TransRecord fingerPrintHisLogDel(SecurityManagerBaseRequest securityManagerBaseRequest,
			TransRecord record) {
		String str = "";
		try {
			logger.debug("服务开始");
			str = this.ismw.fingerPrintHisLogDel(securityManagerBaseRequest);
		} catch (Exception e1) {
			logger.error("服务调用错误");
			e1.printStackTrace();
		}
		return xmlprase.XML2TransRecord(str, record);
	}

	/**
	 * Reached for SF0011, querying history logs.
	 */
	public TransRecord fingerPrintHisLogQuery(SecurityManagerBaseRequest securityManagerBaseRequest,
			TransRecord record) {
		String str = "";
		try {
			logger.debug("服务开始");
			str = this.ismw.fingerPrintHisLogQuery(securityManagerBaseRequest);
		} catch (Exception e1) {
			logger.error("服务调用错误");
			e1.printStackTrace();
		}
		return xmlprase.XML2TransRecord(str, record);
	}

	/**
	 * Reached for SF0012, moving the current log.
	 */
	public TransRecord fingerPrintLogMove(SecurityManagerBaseRequest securityManagerBaseRequest,
			TransRecord record) {
		String str = "";
		try {
			logger.debug("服务开始");
			str = this.ismw.fingerPrintLogMove(securityManagerBaseRequest);
		} catch (Exception e1) {
			logger.error("服务调用错误");
			e1.printStackTrace();
		}
		return xmlprase.XML2TransRecord(str, record);
	}

	/**
	 * Reached for SF0010, querying the current log.
	 */
	public TransRecord fingerPrintLogQuery(SecurityManagerBaseRequest securityManagerBaseRequest,
			TransRecord record) {
		String str = "";
		try {
			logger.debug("服务开始");
			str = this.ismw.fingerPrintLogQuery(securityManagerBaseRequest);
		} catch (Exception e1) {
			logger.error("服务调用错误");
			e1.printStackTrace();
		}
		return xmlprase.XML2TransRecord(str, record);
	}

	/**
	 * Reached for SF0007, deleting a user; same flow as the other workers, with the caught
	 * exception named e.
	 */
	public TransRecord fingerPrintUserDel(SecurityManagerBaseRequest securityManagerBaseRequest,
			TransRecord record) {
		String str = "";
		try {
			logger.debug("服务开始");
			str = this.ismw.fingerPrintUserDel(securityManagerBaseRequest);
		} catch (Exception e) {
			logger.error("服务调用错误");
			e.printStackTrace();
		}
		return xmlprase.XML2TransRecord(str, record);
	}

	/**
	 * Reached for SF0008, querying user information.
	 */
	public TransRecord fingerPrintUserQuery(SecurityManagerBaseRequest securityManagerBaseRequest,
			TransRecord record) {
		String str = "";
		try {
			logger.debug("服务开始");
			str = this.ismw.fingerPrintUserQuery(securityManagerBaseRequest);
		} catch (Exception e1) {
			logger.error("服务调用错误");
			e1.printStackTrace();
		}
		return xmlprase.XML2TransRecord(str, record);
	}

	/**
	 * Reached for SF0006, enabling a user.
	 */
	public TransRecord fingerPrintUserStart(SecurityManagerBaseRequest securityManagerBaseRequest,
			TransRecord record) {
		String str = "";
		try {
			logger.debug("服务开始");
			str = this.ismw.fingerPrintUserStart(securityManagerBaseRequest);
		} catch (Exception e1) {
			logger.error("服务调用错误");
			e1.printStackTrace();
		}
		return xmlprase.XML2TransRecord(str, record);
	}

	/**
	 * Reached for SF0005, disabling a user.
	 */
	public TransRecord fingerPrintUserStop(SecurityManagerBaseRequest securityManagerBaseRequest,
			TransRecord record) {
		String str = "";
		try {
			logger.debug("服务开始");
			str = this.ismw.fingerPrintUserStop(securityManagerBaseRequest);
		} catch (Exception e1) {
			logger.error("服务调用错误");
			e1.printStackTrace();
		}
		return xmlprase.XML2TransRecord(str, record);
	}

	/**
	 * Reached for SP0001, issuing a machine.
	 */
	public TransRecord issueMachine(SecurityManagerBaseRequest securityManagerBaseRequest,
			TransRecord record) {
		String str = "";
		try {
			logger.debug("服务开始");
			str = this.ismw.issueMachine(securityManagerBaseRequest);
		} catch (Exception e1) {
			logger.error("服务调用错误");
			e1.printStackTrace();
		}
		return xmlprase.XML2TransRecord(str, record);
	}

	/**
	 * Reached for SP0006, voiding a machine.
	 */
	public TransRecord lostMachine(SecurityManagerBaseRequest securityManagerBaseRequest,
			TransRecord record) {
		String str = "";
		try {
			logger.debug("服务开始");
			str = this.ismw.lostMachine(securityManagerBaseRequest);
		} catch (Exception e1) {
			logger.error("服务调用错误");
			e1.printStackTrace();
		}
		return xmlprase.XML2TransRecord(str, record);
	}

	/**
	 * The only worker shared by two codes, SP0012 and SP0013. It cannot tell which code chose it
	 * except through the converted request.
	 */
	public TransRecord mastDelCIAcc(SecurityManagerBaseRequest securityManagerBaseRequest,
			TransRecord record) {
		String str = "";
		try {
			logger.debug("服务开始");
			str = this.ismw.mastDelCIAcc(securityManagerBaseRequest);
		} catch (Exception e1) {
			logger.error("服务调用错误");
			e1.printStackTrace();
		}
		return xmlprase.XML2TransRecord(str, record);
	}

	/**
	 * Reached for SP0005, registering another bank's machine.
	 */
	public TransRecord registerMachine(SecurityManagerBaseRequest securityManagerBaseRequest,
			TransRecord record) {
		String str = "";
		try {
			logger.debug("服务开始");
			str = this.ismw.registerMachine(securityManagerBaseRequest);
		} catch (Exception e1) {
			logger.error("服务调用错误");
			e1.printStackTrace();
		}
		return xmlprase.XML2TransRecord(str, record);
	}

	/**
	 * Reached for SP0004, enabling a machine.
	 */
	public TransRecord restartMachine(SecurityManagerBaseRequest securityManagerBaseRequest,
			TransRecord record) {
		String str = "";
		try {
			logger.debug("服务开始");
			str = this.ismw.restartMachine(securityManagerBaseRequest);
		} catch (Exception e1) {
			logger.error("服务调用错误");
			e1.printStackTrace();
		}
		return xmlprase.XML2TransRecord(str, record);
	}

	/**
	 * Reached for SP0015, listing the accounts held in a machine.
	 */
	public TransRecord searchAccsInMachine(SecurityManagerBaseRequest securityManagerBaseRequest,
			TransRecord record) {
		String str = "";
		try {
			logger.debug("服务开始");
			str = this.ismw.searchAccsInMachine(securityManagerBaseRequest);
		} catch (Exception e1) {
			logger.error("服务调用错误");
			e1.printStackTrace();
		}
		return xmlprase.XML2TransRecord(str, record);
	}

	/**
	 * Reached for SP0014, querying machine user information.
	 */
	public TransRecord searchMachineInfo(SecurityManagerBaseRequest securityManagerBaseRequest,
			TransRecord record) {
		String str = "";
		try {
			logger.debug("服务开始");
			str = this.ismw.searchMachineInfo(securityManagerBaseRequest);
		} catch (Exception e1) {
			logger.error("服务调用错误");
			e1.printStackTrace();
		}
		return xmlprase.XML2TransRecord(str, record);
	}

	/**
	 * Reached for SP0016, listing the machines that hold an account.
	 */
	public TransRecord searchMachinesByAcc(SecurityManagerBaseRequest securityManagerBaseRequest,
			TransRecord record) {
		String str = "";
		try {
			logger.debug("服务开始");
			str = this.ismw.searchMachinesByAcc(securityManagerBaseRequest);
		} catch (Exception e1) {
			logger.error("服务调用错误");
			e1.printStackTrace();
		}
		return xmlprase.XML2TransRecord(str, record);
	}

	/**
	 * Reached for SP0017, querying an account's signing machine.
	 */
	public TransRecord searchSignMachine(SecurityManagerBaseRequest securityManagerBaseRequest,
			TransRecord record) {
		String str = "";
		try {
			logger.debug("服务开始");
			str = this.ismw.searchSignMachine(securityManagerBaseRequest);
		} catch (Exception e1) {
			logger.error("服务调用错误");
			e1.printStackTrace();
		}
		return xmlprase.XML2TransRecord(str, record);
	}

	/**
	 * Reached for SP0011, assigning an account's signing machine.
	 */
	public TransRecord setAccSignMachine(SecurityManagerBaseRequest securityManagerBaseRequest,
			TransRecord record) {
		String str = "";
		try {
			logger.debug("服务开始");
			str = this.ismw.setAccSignMachine(securityManagerBaseRequest);
		} catch (Exception e1) {
			logger.error("服务调用错误");
			e1.printStackTrace();
		}
		return xmlprase.XML2TransRecord(str, record);
	}

	/**
	 * Reached for SP0003, disabling a machine.
	 */
	public TransRecord stopMachine(SecurityManagerBaseRequest securityManagerBaseRequest,
			TransRecord record) {
		String str = "";
		try {
			logger.debug("服务开始");
			str = this.ismw.stopMachine(securityManagerBaseRequest);
		} catch (Exception e1) {
			logger.error("服务调用错误");
			e1.printStackTrace();
		}
		return xmlprase.XML2TransRecord(str, record);
	}

	/**
	 * Reached for SP0002, unlocking a machine.
	 */
	public TransRecord unlockMachine(SecurityManagerBaseRequest securityManagerBaseRequest,
			TransRecord record) {
		String str = "";
		try {
			logger.debug("服务开始");
			str = this.ismw.unlockMachine(securityManagerBaseRequest);
		} catch (Exception e1) {
			logger.error("服务调用错误");
			e1.printStackTrace();
		}
		return xmlprase.XML2TransRecord(str, record);
	}

	/**
	 * Reached only for SS0001, the seal service.
	 */
	public TransRecord zms(SecurityManagerBaseRequest securityManagerBaseRequest, TransRecord record) {
		String str = "";
		try {
			logger.debug("服务开始");
			str = this.ismw.zms(securityManagerBaseRequest);
		} catch (Exception e) {
			logger.error("服务调用错误");
			e.printStackTrace();
		}
		return xmlprase.XML2TransRecord(str, record);
	}

	public XML2Object getXmlprase() {
		return xmlprase;
	}

	/**
	 * xmlprase is used on every path, including the stopped-service guard, so it must be set
	 * before either entry point is called.
	 */
	public void setXmlprase(XML2Object xmlprase) {
		this.xmlprase = xmlprase;
	}

	public TransRecord2Request getTrans2req() {
		return trans2req;
	}

	/**
	 * trans2req must be set before any dispatch, because conversion runs before the authorizer
	 * code is compared.
	 */
	public void setTrans2req(TransRecord2Request trans2req) {
		this.trans2req = trans2req;
	}

	public ISecurityManaWebservice getIsmw() {
		return ismw;
	}

	/**
	 * Leaving ismw null makes fingerPrintCheck return early. payCodeCheck still calls its workers,
	 * and each of them converts an empty reply.
	 */
	public void setIsmw(ISecurityManaWebservice ismw) {
		this.ismw = ismw;
	}
}

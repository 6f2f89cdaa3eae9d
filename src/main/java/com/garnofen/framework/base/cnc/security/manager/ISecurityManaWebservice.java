/*
 * Declares the operations of the security management platform for fingerprint readers, password
 * devices, seals and accounts held on them. Every method takes the same SecurityManagerBaseRequest
 * and returns the reply as an XML string. Callers therefore parse the reply themselves, and the
 * method chosen, not a field of the request, decides which operation runs. The interface sets no
 * order in which the operations must be called.
 */
package com.garnofen.framework.base.cnc.security.manager;

import com.garnofen.framework.base.cnc.security.manager.req.SecurityManagerBaseRequest;

/**
 * 安保管理平台（指纹仪、密码器、印鉴）的 webservice 接口，每个服务返回应答 xml。
 */
public interface ISecurityManaWebservice {
	/**
	 * The argument type is the same base class for all operations, so operation-specific inputs
	 * travel in its inherited fields, in queryCon or in a subclass instance.
	 */
	public String addAcc(SecurityManagerBaseRequest request);

	public String addSameAcc(SecurityManagerBaseRequest request);

	public String changeAccKey(SecurityManagerBaseRequest request);

	public String delAcc(SecurityManagerBaseRequest request);

	/**
	 * The fingerPrint methods share one signature, so a caller wired to the wrong method still
	 * compiles and only the reply XML shows the mistake.
	 */
	public String fingerPrintDevAdd(SecurityManagerBaseRequest request);

	public String fingerPrintDevDel(SecurityManagerBaseRequest request);

	public String fingerPrintDevQuery(SecurityManagerBaseRequest request);

	public String fingerPrintDevStart(SecurityManagerBaseRequest request);

	public String fingerPrintDevStop(SecurityManagerBaseRequest request);

	public String fingerPrintHisLogDel(SecurityManagerBaseRequest request);

	public String fingerPrintHisLogQuery(SecurityManagerBaseRequest request);

	public String fingerPrintLogMove(SecurityManagerBaseRequest request);

	public String fingerPrintLogQuery(SecurityManagerBaseRequest request);

	public String fingerPrintUserDel(SecurityManagerBaseRequest request);

	public String fingerPrintUserQuery(SecurityManagerBaseRequest request);

	public String fingerPrintUserStart(SecurityManagerBaseRequest request);

	public String fingerPrintUserStop(SecurityManagerBaseRequest request);

	/**
	 * Device state changes use the same String-in, String-out shape as the queries, so success or
	 * failure has to be read from the returned XML, not from an exception or return type.
	 */
	public String issueMachine(SecurityManagerBaseRequest request);

	public String lostMachine(SecurityManagerBaseRequest request);

	public String mastDelCIAcc(SecurityManagerBaseRequest request);

	public String registerMachine(SecurityManagerBaseRequest request);

	public String restartMachine(SecurityManagerBaseRequest request);

	public String searchAccsInMachine(SecurityManagerBaseRequest request);

	public String searchMachineInfo(SecurityManagerBaseRequest request);

	public String searchMachinesByAcc(SecurityManagerBaseRequest request);

	public String searchSignMachine(SecurityManagerBaseRequest request);

	public String setAccSignMachine(SecurityManagerBaseRequest request);

	public String stopMachine(SecurityManagerBaseRequest request);

	public String unlockMachine(SecurityManagerBaseRequest request);

	public String zms(SecurityManagerBaseRequest request);
}

/*
 * Turns a TransRecord into a SecurityManagerBaseRequest for each fingerprint device and user
 * management operation. Each method creates a new request and fills it from the SecurityCommon
 * structure and then from the structure named by the record's Authorizer code. Every method
 * therefore returns the same content for the same record.
 */
package com.garnofen.framework.base.cnc.security.common.trd2req;

import com.garnofen.framework.base.cnc.security.manager.req.SecurityManagerBaseRequest;
import com.garnofen.framework.base.cnc.transfer.reqres.TransRecord;

/**
 * TransRecord 转指纹仪管理服务请求：每个服务的请求都由公共结构和服务码结构的字段填写
 * （见 TransRecord2RequestImpl）。
 */
public class TransRecordToFingerReqImpl extends TransRecord2RequestImpl implements ItransRecordToFingerReq {

	/**
	 * transRecord2Resquest gives the same result for any code outside its SA table, since its
	 * default type is also SecurityManagerBaseRequest, filled by the same fill.
	 */
	public SecurityManagerBaseRequest fingerPrintDevDel(TransRecord tr) {
		// Only String properties of SecurityManagerBaseRequest can receive values, and other
		// fields stay at their defaults.
		return (SecurityManagerBaseRequest) fill(new SecurityManagerBaseRequest(), tr);
	}

	public SecurityManagerBaseRequest fingerPrintUserStart(TransRecord tr) {
		return (SecurityManagerBaseRequest) fill(new SecurityManagerBaseRequest(), tr);
	}

	/**
	 * The log query and the history log query produce identical requests, so any difference lies
	 * in the fields the record carries.
	 */
	public SecurityManagerBaseRequest fingerPrintLogQuery(TransRecord tr) {
		return (SecurityManagerBaseRequest) fill(new SecurityManagerBaseRequest(), tr);
	}

	public SecurityManagerBaseRequest fingerPrintDevQuery(TransRecord tr) {
		return (SecurityManagerBaseRequest) fill(new SecurityManagerBaseRequest(), tr);
	}

	public SecurityManagerBaseRequest fingerPrintUserStop(TransRecord tr) {
		return (SecurityManagerBaseRequest) fill(new SecurityManagerBaseRequest(), tr);
	}

	public SecurityManagerBaseRequest fingerPrintHisLogQuery(TransRecord tr) {
		return (SecurityManagerBaseRequest) fill(new SecurityManagerBaseRequest(), tr);
	}

	public SecurityManagerBaseRequest fingerPrintDevStart(TransRecord tr) {
		return (SecurityManagerBaseRequest) fill(new SecurityManagerBaseRequest(), tr);
	}

	public SecurityManagerBaseRequest fingerPrintDevStop(TransRecord tr) {
		return (SecurityManagerBaseRequest) fill(new SecurityManagerBaseRequest(), tr);
	}

	/**
	 * Device add and delete take their device data only from the two structures, and nothing is
	 * added in this method.
	 */
	public SecurityManagerBaseRequest fingerPrintDevAdd(TransRecord tr) {
		return (SecurityManagerBaseRequest) fill(new SecurityManagerBaseRequest(), tr);
	}

	public SecurityManagerBaseRequest fingerPrintUserQuery(TransRecord tr) {
		return (SecurityManagerBaseRequest) fill(new SecurityManagerBaseRequest(), tr);
	}

	public SecurityManagerBaseRequest fingerPrintUserDel(TransRecord tr) {
		return (SecurityManagerBaseRequest) fill(new SecurityManagerBaseRequest(), tr);
	}

	public SecurityManagerBaseRequest fingerPrintLogMove(TransRecord tr) {
		return (SecurityManagerBaseRequest) fill(new SecurityManagerBaseRequest(), tr);
	}

	public SecurityManagerBaseRequest fingerPrintHisLogDel(TransRecord tr) {
		return (SecurityManagerBaseRequest) fill(new SecurityManagerBaseRequest(), tr);
	}

	/**
	 * The six methods from here down build their requests the same way as those above.
	 */
	public SecurityManagerBaseRequest fingerprintcmbcMatch(TransRecord tr) {
		return (SecurityManagerBaseRequest) fill(new SecurityManagerBaseRequest(), tr);
	}

	public SecurityManagerBaseRequest fingerprintcmbcUserdel(TransRecord tr) {
		return (SecurityManagerBaseRequest) fill(new SecurityManagerBaseRequest(), tr);
	}

	public SecurityManagerBaseRequest fingerprintcmbcUserquery(TransRecord tr) {
		return (SecurityManagerBaseRequest) fill(new SecurityManagerBaseRequest(), tr);
	}

	public SecurityManagerBaseRequest fingerprintcmbcUserstart(TransRecord tr) {
		return (SecurityManagerBaseRequest) fill(new SecurityManagerBaseRequest(), tr);
	}

	public SecurityManagerBaseRequest fingerprintcmbcUserstop(TransRecord tr) {
		return (SecurityManagerBaseRequest) fill(new SecurityManagerBaseRequest(), tr);
	}

	/**
	 * Any failure while setting properties surfaces as an IllegalStateException from the inherited
	 * fill.
	 */
	public SecurityManagerBaseRequest fingerprintcmbcVerify(TransRecord tr) {
		return (SecurityManagerBaseRequest) fill(new SecurityManagerBaseRequest(), tr);
	}
}

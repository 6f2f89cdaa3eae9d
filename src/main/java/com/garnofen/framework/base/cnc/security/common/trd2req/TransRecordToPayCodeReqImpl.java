/*
 * Turns a TransRecord into a SecurityManagerBaseRequest for each payment code machine and account
 * service. These cover machine registration, issue, stop, unlock and loss; account add, delete and
 * key change; and machine, account and log queries. Each method fills a new request from the
 * SecurityCommon structure and then from the Authorizer code's structure, so all of them return
 * the same content for one record.
 */
package com.garnofen.framework.base.cnc.security.common.trd2req;

import com.garnofen.framework.base.cnc.security.manager.req.SecurityManagerBaseRequest;
import com.garnofen.framework.base.cnc.transfer.reqres.TransRecord;

/**
 * TransRecord 转支付密码器、印鉴服务请求：每个服务的请求都由公共结构和服务码结构的字段填写
 * （见 TransRecord2RequestImpl）。
 */
public class TransRecordToPayCodeReqImpl extends TransRecord2RequestImpl implements ItransRecordToPayCodeReq {

	/**
	 * This is equivalent to transRecord2Resquest for a code outside its SA table, whose default
	 * type is also SecurityManagerBaseRequest.
	 */
	public SecurityManagerBaseRequest searchMachineInfo(TransRecord tr) {
		// Values come only from the record, and the new request carries no state from earlier
		// calls.
		return (SecurityManagerBaseRequest) fill(new SecurityManagerBaseRequest(), tr);
	}

	public SecurityManagerBaseRequest setAccSignMachine(TransRecord tr) {
		return (SecurityManagerBaseRequest) fill(new SecurityManagerBaseRequest(), tr);
	}

	public SecurityManagerBaseRequest searchAccsInMachine(TransRecord tr) {
		return (SecurityManagerBaseRequest) fill(new SecurityManagerBaseRequest(), tr);
	}

	public SecurityManagerBaseRequest addAcc(TransRecord tr) {
		return (SecurityManagerBaseRequest) fill(new SecurityManagerBaseRequest(), tr);
	}

	/**
	 * mastDelCIAcc and mastDelCTAcc produce identical requests, so any distinction lies in the
	 * fields of the record.
	 */
	public SecurityManagerBaseRequest mastDelCIAcc(TransRecord tr) {
		return (SecurityManagerBaseRequest) fill(new SecurityManagerBaseRequest(), tr);
	}

	public SecurityManagerBaseRequest mastDelCTAcc(TransRecord tr) {
		return (SecurityManagerBaseRequest) fill(new SecurityManagerBaseRequest(), tr);
	}

	public SecurityManagerBaseRequest registerMachine(TransRecord tr) {
		return (SecurityManagerBaseRequest) fill(new SecurityManagerBaseRequest(), tr);
	}

	public SecurityManagerBaseRequest delAcc(TransRecord tr) {
		return (SecurityManagerBaseRequest) fill(new SecurityManagerBaseRequest(), tr);
	}

	/**
	 * restartMachine, stopMachine and unlockMachine likewise differ only in name.
	 */
	public SecurityManagerBaseRequest restartMachine(TransRecord tr) {
		return (SecurityManagerBaseRequest) fill(new SecurityManagerBaseRequest(), tr);
	}

	public SecurityManagerBaseRequest searchSignMachine(TransRecord tr) {
		return (SecurityManagerBaseRequest) fill(new SecurityManagerBaseRequest(), tr);
	}

	public SecurityManagerBaseRequest changeAccKey(TransRecord tr) {
		return (SecurityManagerBaseRequest) fill(new SecurityManagerBaseRequest(), tr);
	}

	public SecurityManagerBaseRequest searchMachinesByAcc(TransRecord tr) {
		return (SecurityManagerBaseRequest) fill(new SecurityManagerBaseRequest(), tr);
	}

	public SecurityManagerBaseRequest lostMachine(TransRecord tr) {
		return (SecurityManagerBaseRequest) fill(new SecurityManagerBaseRequest(), tr);
	}

	public SecurityManagerBaseRequest addSameAcc(TransRecord tr) {
		return (SecurityManagerBaseRequest) fill(new SecurityManagerBaseRequest(), tr);
	}

	public SecurityManagerBaseRequest stopMachine(TransRecord tr) {
		return (SecurityManagerBaseRequest) fill(new SecurityManagerBaseRequest(), tr);
	}

	public SecurityManagerBaseRequest issueMachine(TransRecord tr) {
		return (SecurityManagerBaseRequest) fill(new SecurityManagerBaseRequest(), tr);
	}

	public SecurityManagerBaseRequest unlockMachine(TransRecord tr) {
		return (SecurityManagerBaseRequest) fill(new SecurityManagerBaseRequest(), tr);
	}

	/**
	 * This method shares its name with zms in TransRecordToIdentireqImpl, which returns an
	 * IdentifyRequest instead.
	 */
	public SecurityManagerBaseRequest zms(TransRecord tr) {
		return (SecurityManagerBaseRequest) fill(new SecurityManagerBaseRequest(), tr);
	}

	public SecurityManagerBaseRequest searchNodeIssueMachine(TransRecord tr) {
		return (SecurityManagerBaseRequest) fill(new SecurityManagerBaseRequest(), tr);
	}

	/**
	 * Only fields whose names match a String property of SecurityManagerBaseRequest reach the
	 * request, and the other fields in the structures are dropped.
	 */
	public SecurityManagerBaseRequest searchMachineLog(TransRecord tr) {
		return (SecurityManagerBaseRequest) fill(new SecurityManagerBaseRequest(), tr);
	}

	public SecurityManagerBaseRequest searchMastLog(TransRecord tr) {
		return (SecurityManagerBaseRequest) fill(new SecurityManagerBaseRequest(), tr);
	}

	/**
	 * A failure to set a property is wrapped in IllegalStateException by the inherited fill.
	 */
	public SecurityManagerBaseRequest searchDateLog(TransRecord tr) {
		return (SecurityManagerBaseRequest) fill(new SecurityManagerBaseRequest(), tr);
	}
}

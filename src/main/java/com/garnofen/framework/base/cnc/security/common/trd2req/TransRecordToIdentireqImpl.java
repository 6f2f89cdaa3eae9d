/*
 * Turns a TransRecord into an IdentifyRequest for each identity service, such as login, password,
 * ticket, seal, fingerprint and key requests. Each method fills a new IdentifyRequest from the
 * SecurityCommon structure and then from the structure named by the Authorizer code. The method
 * chosen therefore does not change the content.
 */
package com.garnofen.framework.base.cnc.security.common.trd2req;

import com.garnofen.framework.base.cnc.security.identify.IdentifyRequest;
import com.garnofen.framework.base.cnc.transfer.reqres.TransRecord;

/**
 * TransRecord 转身份鉴别服务请求：每个服务的请求都由公共结构和服务码结构的字段填写
 * （见 TransRecord2RequestImpl）。
 */
public class TransRecordToIdentireqImpl extends TransRecord2RequestImpl implements ItransRecordToIdentireq {

	/**
	 * IdentifyRequest is not among the types that transRecord2Resquest can return, so these
	 * methods are how this class hierarchy produces one.
	 */
	public IdentifyRequest loginService(TransRecord tr) {
		// Service-code fields overwrite common fields of the same name, and only String properties
		// of IdentifyRequest are set.
		return (IdentifyRequest) fill(new IdentifyRequest(), tr);
	}

	public IdentifyRequest getTMK(TransRecord tr) {
		return (IdentifyRequest) fill(new IdentifyRequest(), tr);
	}

	public IdentifyRequest sealVerify(TransRecord tr) {
		return (IdentifyRequest) fill(new IdentifyRequest(), tr);
	}

	public IdentifyRequest transectGen(TransRecord tr) {
		return (IdentifyRequest) fill(new IdentifyRequest(), tr);
	}

	/**
	 * fingerPrintVerify here yields an IdentifyRequest, while the fingerprint management class
	 * yields a SecurityManagerBaseRequest for its services.
	 */
	public IdentifyRequest fingerPrintVerify(TransRecord tr) {
		return (IdentifyRequest) fill(new IdentifyRequest(), tr);
	}

	public IdentifyRequest fingerPrintGet(TransRecord tr) {
		return (IdentifyRequest) fill(new IdentifyRequest(), tr);
	}

	/**
	 * sealScan and sealVerify build identical requests, while the seal machine services of
	 * TransRecordToPayCodeReqImpl use a different request type.
	 */
	public IdentifyRequest sealScan(TransRecord tr) {
		return (IdentifyRequest) fill(new IdentifyRequest(), tr);
	}

	public IdentifyRequest iDentityCheck(TransRecord tr) {
		return (IdentifyRequest) fill(new IdentifyRequest(), tr);
	}

	public IdentifyRequest iDentityCheckEx(TransRecord tr) {
		return (IdentifyRequest) fill(new IdentifyRequest(), tr);
	}

	public IdentifyRequest transectVerify(TransRecord tr) {
		return (IdentifyRequest) fill(new IdentifyRequest(), tr);
	}

	/**
	 * pwdGen, pwdChange, pwdVerify and pwdReset differ only in name here.
	 */
	public IdentifyRequest pwdGen(TransRecord tr) {
		return (IdentifyRequest) fill(new IdentifyRequest(), tr);
	}

	public IdentifyRequest pwdChange(TransRecord tr) {
		return (IdentifyRequest) fill(new IdentifyRequest(), tr);
	}

	/**
	 * iDVerify and iDentityCheck likewise return the same content for one record.
	 */
	public IdentifyRequest iDVerify(TransRecord tr) {
		return (IdentifyRequest) fill(new IdentifyRequest(), tr);
	}

	public IdentifyRequest servTicketGen(TransRecord tr) {
		return (IdentifyRequest) fill(new IdentifyRequest(), tr);
	}

	public IdentifyRequest pwdVerify(TransRecord tr) {
		return (IdentifyRequest) fill(new IdentifyRequest(), tr);
	}

	public IdentifyRequest verifyPaycode(TransRecord tr) {
		return (IdentifyRequest) fill(new IdentifyRequest(), tr);
	}

	public IdentifyRequest servticketVerify(TransRecord tr) {
		return (IdentifyRequest) fill(new IdentifyRequest(), tr);
	}

	public IdentifyRequest getWK(TransRecord tr) {
		return (IdentifyRequest) fill(new IdentifyRequest(), tr);
	}

	public IdentifyRequest perTicketVerify(TransRecord tr) {
		return (IdentifyRequest) fill(new IdentifyRequest(), tr);
	}

	public IdentifyRequest pwdReset(TransRecord tr) {
		return (IdentifyRequest) fill(new IdentifyRequest(), tr);
	}

	public IdentifyRequest perTicketGen(TransRecord tr) {
		return (IdentifyRequest) fill(new IdentifyRequest(), tr);
	}

	public IdentifyRequest iDentityCheckBc(TransRecord tr) {
		return (IdentifyRequest) fill(new IdentifyRequest(), tr);
	}

	/**
	 * TransRecordToPayCodeReqImpl also has a zms method, which returns a
	 * SecurityManagerBaseRequest instead.
	 */
	public IdentifyRequest zms(TransRecord tr) {
		return (IdentifyRequest) fill(new IdentifyRequest(), tr);
	}

	public IdentifyRequest pwdQueryUserState(TransRecord tr) {
		return (IdentifyRequest) fill(new IdentifyRequest(), tr);
	}

	public IdentifyRequest pwdFreeze(TransRecord tr) {
		return (IdentifyRequest) fill(new IdentifyRequest(), tr);
	}

	public IdentifyRequest pwdCancellat(TransRecord tr) {
		return (IdentifyRequest) fill(new IdentifyRequest(), tr);
	}

	public IdentifyRequest pwdActive(TransRecord tr) {
		return (IdentifyRequest) fill(new IdentifyRequest(), tr);
	}

	public IdentifyRequest userverify(TransRecord tr) {
		return (IdentifyRequest) fill(new IdentifyRequest(), tr);
	}

	/**
	 * A record that lacks a security header fails with NullPointerException before the service
	 * structure is read.
	 */
	public IdentifyRequest verifyARQC(TransRecord tr) {
		return (IdentifyRequest) fill(new IdentifyRequest(), tr);
	}
}

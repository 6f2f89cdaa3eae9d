/*
 * Turns a TransRecord into a DataProtectRequest for each data protection operation, such as the
 * PVV, CVV, MAC, CPK and PIN services. Every method builds a new DataProtectRequest and fills it
 * with the inherited fill. The result therefore depends only on the record and its Authorizer
 * code, never on which method is called.
 */
package com.garnofen.framework.base.cnc.security.common.trd2req;

import com.garnofen.framework.base.cnc.security.dataprotect.DataProtectRequest;
import com.garnofen.framework.base.cnc.transfer.reqres.TransRecord;

/**
 * TransRecord 转数据保护服务请求：每个服务的请求都由公共结构和服务码结构的字段填写
 * （见 TransRecord2RequestImpl）。
 */
public class TransRecordToDatareqImpl extends TransRecord2RequestImpl implements ItransRecordToDatareq {

	/**
	 * verifyPVV and genPVV give identical requests for the same record, because the Authorizer
	 * code, not the method, decides which structure is read.
	 */
	public DataProtectRequest verifyPVV(TransRecord tr) {
		// A fresh request is built on each call, and the cast holds because fill returns the
		// object it was given.
		return (DataProtectRequest) fill(new DataProtectRequest(), tr);
	}

	public DataProtectRequest genPVV(TransRecord tr) {
		return (DataProtectRequest) fill(new DataProtectRequest(), tr);
	}

	public DataProtectRequest verifyPVVByNPS(TransRecord tr) {
		return (DataProtectRequest) fill(new DataProtectRequest(), tr);
	}

	public DataProtectRequest genPVVByNPS(TransRecord tr) {
		return (DataProtectRequest) fill(new DataProtectRequest(), tr);
	}

	/**
	 * Fields that are absent from both structures keep the defaults of a new DataProtectRequest.
	 */
	public DataProtectRequest verifyCVV(TransRecord tr) {
		return (DataProtectRequest) fill(new DataProtectRequest(), tr);
	}

	public DataProtectRequest verifyCVVEx(TransRecord tr) {
		return (DataProtectRequest) fill(new DataProtectRequest(), tr);
	}

	public DataProtectRequest genMAc(TransRecord tr) {
		return (DataProtectRequest) fill(new DataProtectRequest(), tr);
	}

	public DataProtectRequest cPKSign(TransRecord tr) {
		return (DataProtectRequest) fill(new DataProtectRequest(), tr);
	}

	/**
	 * Unlike getDataDecryptRequest, which copies a header map into a request the caller supplies,
	 * this method reads both structures straight from the record.
	 */
	public DataProtectRequest dataDecrypt(TransRecord tr) {
		return (DataProtectRequest) fill(new DataProtectRequest(), tr);
	}

	public DataProtectRequest cPKVerify(TransRecord tr) {
		return (DataProtectRequest) fill(new DataProtectRequest(), tr);
	}

	public DataProtectRequest verifyMAc(TransRecord tr) {
		return (DataProtectRequest) fill(new DataProtectRequest(), tr);
	}

	/**
	 * A record without a security header ends in a NullPointerException from getServiceCode, and
	 * that exception is not wrapped.
	 */
	public DataProtectRequest genRAND(TransRecord tr) {
		return (DataProtectRequest) fill(new DataProtectRequest(), tr);
	}

	public DataProtectRequest cPKEncrypt(TransRecord tr) {
		return (DataProtectRequest) fill(new DataProtectRequest(), tr);
	}

	public DataProtectRequest cPKDecrypt(TransRecord tr) {
		return (DataProtectRequest) fill(new DataProtectRequest(), tr);
	}

	public DataProtectRequest dataEncrypt(TransRecord tr) {
		return (DataProtectRequest) fill(new DataProtectRequest(), tr);
	}

	public DataProtectRequest pinTrans(TransRecord tr) {
		return (DataProtectRequest) fill(new DataProtectRequest(), tr);
	}

	public DataProtectRequest genCVV(TransRecord tr) {
		return (DataProtectRequest) fill(new DataProtectRequest(), tr);
	}

	public DataProtectRequest resetPvvState(TransRecord tr) {
		return (DataProtectRequest) fill(new DataProtectRequest(), tr);
	}

	public DataProtectRequest queryPVVErrCtr(TransRecord tr) {
		return (DataProtectRequest) fill(new DataProtectRequest(), tr);
	}

	public DataProtectRequest verifyPVVEx(TransRecord tr) {
		return (DataProtectRequest) fill(new DataProtectRequest(), tr);
	}

	/**
	 * TransRecordToThirdReqImpl has a changPin too, but there the result is a ThirdSerRequest.
	 */
	public DataProtectRequest changPin(TransRecord tr) {
		return (DataProtectRequest) fill(new DataProtectRequest(), tr);
	}

	public DataProtectRequest verifyCvvPvv(TransRecord tr) {
		return (DataProtectRequest) fill(new DataProtectRequest(), tr);
	}

	public DataProtectRequest genCVVEx(TransRecord tr) {
		return (DataProtectRequest) fill(new DataProtectRequest(), tr);
	}

	public DataProtectRequest generatePvv(TransRecord tr) {
		return (DataProtectRequest) fill(new DataProtectRequest(), tr);
	}

	public DataProtectRequest validatePvv(TransRecord tr) {
		return (DataProtectRequest) fill(new DataProtectRequest(), tr);
	}

	public DataProtectRequest nullifyPvv(TransRecord tr) {
		return (DataProtectRequest) fill(new DataProtectRequest(), tr);
	}

	/**
	 * resetPvv and resetPvvState, like generatePvv and genPVV, differ only in name.
	 */
	public DataProtectRequest resetPvv(TransRecord tr) {
		return (DataProtectRequest) fill(new DataProtectRequest(), tr);
	}
}

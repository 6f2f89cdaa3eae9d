/*
 * Turns a TransRecord into a ThirdSerRequest for each third-party service, such as PIN
 * translation, PIN change, genWK and queryBusinessOrg. Each method fills a new request from the
 * SecurityCommon structure and then from the Authorizer code's structure.
 */
package com.garnofen.framework.base.cnc.security.common.trd2req;

import com.garnofen.framework.base.cnc.security.third.ThirdSerRequest;
import com.garnofen.framework.base.cnc.transfer.reqres.TransRecord;

/**
 * TransRecord 转第三方服务请求：每个服务的请求都由公共结构和服务码结构的字段填写
 * （见 TransRecord2RequestImpl）。
 */
public class TransRecordToThirdReqImpl extends TransRecord2RequestImpl implements ItransRecordToThirdReq {

	/**
	 * The PIN translation methods give identical requests for one record, and nothing here depends
	 * on the formats in their names.
	 */
	public ThirdSerRequest transPinAnsi2Ansi(TransRecord tr) {
		return (ThirdSerRequest) fill(new ThirdSerRequest(), tr);
	}

	public ThirdSerRequest transBKpinPlain2Ansi(TransRecord tr) {
		return (ThirdSerRequest) fill(new ThirdSerRequest(), tr);
	}

	public ThirdSerRequest transPinAnsi2Hs(TransRecord tr) {
		return (ThirdSerRequest) fill(new ThirdSerRequest(), tr);
	}

	public ThirdSerRequest transPinPAN(TransRecord tr) {
		return (ThirdSerRequest) fill(new ThirdSerRequest(), tr);
	}

	public ThirdSerRequest transPinPlain2Ansi(TransRecord tr) {
		return (ThirdSerRequest) fill(new ThirdSerRequest(), tr);
	}

	public ThirdSerRequest transPinPlain2HS(TransRecord tr) {
		return (ThirdSerRequest) fill(new ThirdSerRequest(), tr);
	}

	/**
	 * This method has the same name as changPin in TransRecordToDatareqImpl, but it returns a
	 * ThirdSerRequest.
	 */
	public ThirdSerRequest changPin(TransRecord tr) {
		return (ThirdSerRequest) fill(new ThirdSerRequest(), tr);
	}

	public ThirdSerRequest genWK(TransRecord tr) {
		return (ThirdSerRequest) fill(new ThirdSerRequest(), tr);
	}

	public ThirdSerRequest queryBusinessOrg(TransRecord tr) {
		return (ThirdSerRequest) fill(new ThirdSerRequest(), tr);
	}
}

/*
 * Declares a JAX-WS service contract of four operations that take only string arguments and return
 * a string. cpkLogin is published under the operation name CPKLogin, and the other three under
 * their method names.
 */
package com.garnofen.framework.base.cnc.security.common;

import javax.jws.WebMethod;
import javax.jws.WebService;

/**
 * CPK web service接口
 */
@WebService
public interface IWebService {
	@WebMethod (operationName="CPKLogin")
	public abstract String cpkLogin(String loginid, String userid, String certount, String certnum, String certSerial);
	public abstract String iDentityCheck(String s_userId, String s_userPwd, String s_certount, String s_certnumb, String s_certserial);
	public abstract String registerTempAuth(String s_userid, String s_tmpAuthId, String s_mailAddress, String s_countDown, String s_certount, String s_certnum);
    public abstract String fingerPrintUserQuery(String s_countCode, String s_UserId, String s_certount, String s_certnum);
}

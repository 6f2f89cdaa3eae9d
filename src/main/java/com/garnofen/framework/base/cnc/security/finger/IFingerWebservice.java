/*
 * Declares the remote fingerprint-signing operations. They cover device registration, start, stop,
 * query and deletion; current and historical log handling; user management; and a separate set for
 * teller fingerprints. Each operation takes a request object and returns its reply as a string,
 * which FingerSignProcess passes to its XML parser.
 */
package com.garnofen.framework.base.cnc.security.finger;

import com.garnofen.framework.base.cnc.security.identify.IdentifyRequest;
import com.garnofen.framework.base.cnc.security.manager.req.SecurityManagerBaseRequest;

/**
 * Every operation taking a SecurityManagerBaseRequest has a handler of the same name in
 * FingerSignProcess. fingerPrintGet and fingerPrintVerify take an IdentifyRequest instead and have
 * no such handler, so fingerPrintCheck cannot reach them. If an operation throws, the calling
 * handler catches the exception and parses an empty reply instead.
 */
public interface IFingerWebservice {
	
	//文件指纹签约相關服務構建
	/**
	 * 〈指纹仪删除服务调用〉
	 */
	public String fingerPrintDevDel(SecurityManagerBaseRequest request);
	
	/**
	 * 〈指纹仪设备日志查询〉
	 */
	public String fingerPrintLogQuery(SecurityManagerBaseRequest request);
	
	/**
	 * 〈指纹仪设备信息查询〉
	 */
	public String fingerPrintDevQuery(SecurityManagerBaseRequest request);
	
	/**
	 * 〈停用的历史指纹日志查询〉
	 */
	public String fingerPrintHisLogQuery(SecurityManagerBaseRequest request);

	/**
	 * 〈指纹仪启用服务调用〉
	 */
	public String fingerPrintDevStart(SecurityManagerBaseRequest request);

	/**
	 * 〈指纹仪停用服务调用〉
	 */
	public String fingerPrintDevStop(SecurityManagerBaseRequest request);
	
	/**
	 * 〈登记指纹仪〉
	 */
	public String fingerPrintDevAdd(SecurityManagerBaseRequest request);	
	
	/**
	 * 〈移动指纹日志〉
	 */
	public String fingerPrintLogMove(SecurityManagerBaseRequest request);	

	/**
	 * 〈删除一个历史指纹日志〉
	 */
	public String fingerPrintHisLogDel(SecurityManagerBaseRequest request);	

	/**
	 * 〈启用一个人员号-手指号〉
	 */
	public String fingerPrintUserStart(SecurityManagerBaseRequest request);	

	/**
	 * 〈停用一个人员号-手指号〉
	 */
	public String fingerPrintUserStop(SecurityManagerBaseRequest request);

	/**
	 * 〈查询指纹登记的人员信息〉
	 */
	public String fingerPrintUserQuery(SecurityManagerBaseRequest request);

	/**
	 * 〈删除一个人员信息〉
	 */
	public String fingerPrintUserDel(SecurityManagerBaseRequest request);

	/**
	 * 〈通知指纹签约系统开始采集指纹〉
	 */
	public String fingerPrintGet(IdentifyRequest request);	
	
	/**
	 * 〈通知指纹签约系统开始认证指纹〉
	 */
	public String fingerPrintVerify(IdentifyRequest request);	
	
	/**
	 * 〈柜员指纹录入〉
	 */
	public String fingerprintcmbcMatch(SecurityManagerBaseRequest request);
	
	/**
	 * 〈柜员指纹删除〉
	 */
	public String fingerprintcmbcUserdel(SecurityManagerBaseRequest request);
	
	/**
	 * 〈柜员指纹用户查询〉
	 */
	public String fingerprintcmbcUserquery(SecurityManagerBaseRequest request);
	
	/**
	 * 〈柜员指纹用户启用〉
	 */
	public String fingerprintcmbcUserstart(SecurityManagerBaseRequest request);

	/**
	 * 〈柜员指纹用户停用〉
	 */
	public String fingerprintcmbcUserstop(SecurityManagerBaseRequest request);

	/**
	 * 〈柜员指纹校验〉
	 */
	public String fingerprintcmbcVerify(SecurityManagerBaseRequest request);
}

/*
 * Declares the third-party security web service operations; each takes one ThirdSerRequest and
 * returns a String, which ThirdServiceProcess hands to XML2Object as an XML response and maps back
 * into the TransRecord.
 */
package com.garnofen.framework.base.cnc.security.third;

/**
 * 第三方安全服务的webservice接口集合
 */
public interface IthirdWebservice {

	/**
	 * ANSI(AK_1)->ANSI(AK_2)
	 */
	public String transPinAnsi2Ansi(ThirdSerRequest request);

	/**
	 * BKPIN->ANSI
	 */
	public String transBKpinPlain2Ansi(ThirdSerRequest request);

	/**
	 * 密码转换服务
	 */
	public String transPinAnsi2Hs(ThirdSerRequest request);

	/**
	 * 密码转换服务
	 */
	public String transPinPAN(ThirdSerRequest request);

	/**
	 * 密码转换服务
	 */
	public String transPinPlain2Ansi(ThirdSerRequest request);

	/**
	 * 密码转换服务
	 */
	public String transPinPlain2HS(ThirdSerRequest request);

	/**
	 * 密码修改服务
	 */
	public String changPin(ThirdSerRequest request);

	public String genWK(ThirdSerRequest request);
	
	public String queryBusinessOrg(ThirdSerRequest request);
	
}

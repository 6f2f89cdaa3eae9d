/*
 * Defines string result type codes in six groups of three. The hundreds digit picks the group (100
 * to 600), and units 0, 1 and 2 match the plain, Security and Proxy names within each group.
 */
package com.garnofen.framework.base.cnc.transfer.reqres;

public interface ITransRecord {
	/*
	 * 提供参数配置查询的结果集
	 */
	public final static String parameterCfgResultType = "100";
	/**
	 * Compared as strings, so "101" and 101 do not match.
	 */
	public final static String parameterCfgSecurityResultType = "101";
	public final static String parameterCfgProxyResultType = "102";
	
	/*
	 *  提供申请参数的结果集
	 */
	public final static String parameterBissResultType = "200";
	public final static String parameterBissSecurityResultType = "201";
	public final static String parameterBissProxyResultType = "202";

	/*
	 *  提供参数配置查询的结果集
	 */
	public final static String structureCfgResultType = "300";	
	public final static String structureCfgSecurityResultType = "301";
	public final static String structureCfgProxyResultType = "302";
	
	/*
	 *  提供申请参数的结果集
	 */
	public final static String structureBissResultType = "400";
	public final static String structureBissSecurityResultType = "401";
	public final static String structureBissProxyResultType = "402";
	
	/*
	 *   提供参数配置查询的结果集
	 */
	public final static String tableCfgResultType = "500";
	public final static String tableCfgSecurityResultType = "501";
	public final static String tableCfgProxyResultType = "502";	
	
	/*
	 * 提供申请参数的结果集
	 */
	public final static String tableBissResultType = "600";	
	public final static String tableBissSecurityResultType = "601";
	public final static String tableBissProxyResultType = "602";
}

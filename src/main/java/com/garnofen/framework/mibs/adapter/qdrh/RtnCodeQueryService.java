package com.garnofen.framework.mibs.adapter.qdrh;

/**
 * 返回码描述查询
 */
public interface RtnCodeQueryService {

	/**
     * description 根据域及返回码获取返回码描述
     * @param strDomain 报文域
     * @param strRtnCode 交易返回码
     * @return RtnCodeObj
     */
	public RtnCodeObj getRtnCodeDesc( String strDomain, String strRtnCode );

}

package com.garnofen.framework.mibs.adapter.creditcard;

/**
 * <p>
 * 本接口采用数据报文方式同信用卡系统交互
 * </p>
 * 
 */
public interface CreditCardModelService {
	/**
	 * 
	 * <p>
	 * 信用卡服务<br>
	 * 构造信用卡报文
	 * </p>
	 * 
	 * @param reqPayload
	 *            报文体部分
	 * @return 结果数组
	 */
	public Object[] getCreditCardreq(String reqPayload);

	/**
	 * 
	 * <p>
	 * 信用卡服务<br>
	 * 解析信用卡报文
	 * </p>
	 * 
	 * @param headStr
	 *            信用卡报文头部
	 * @param bodyStr
	 *            信用卡报文体部
	 * @return 结果对象
	 */
	public Object[] getCreditCardres(String headStr, String bodyStr);

}

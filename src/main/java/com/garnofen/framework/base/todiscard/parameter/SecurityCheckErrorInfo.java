package com.garnofen.framework.base.todiscard.parameter;

/**
 * <p>Title: </p>
 * <p>Description: 存放各种错误信息</p>
 */

public class SecurityCheckErrorInfo {

	/**
	 * <p>
	 * Title: 功能ACL权限不足，请求不能处理，说明信息
	 * </p>
	 */
	public final static String ACLERROR = "权限错误";
	/**
	 * <p>
	 * Title: 终端或用户没有输入身份信息，请求不能处理，说明信息
	 * </p>
	 */
	public final static String IDENTIFYERROR = "身份错误";
	
	/**
	 * <p>
	 * Title: 终端或用户输入的身份信息错误，请求不能处理，说明信息
	 * </p>
	 */
	public final static String DATAERROR = "身份错误";
    
}

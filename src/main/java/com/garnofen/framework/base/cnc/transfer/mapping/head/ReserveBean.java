package com.garnofen.framework.base.cnc.transfer.mapping.head;

/**
 * 功能描述：数据交互预留字段 <br>
 * <br>
 * 
 */
public class ReserveBean {

	/**
	 * 预留字段名称
	 */
	private String reserveName;
	/**
	 * 预留字段类型
	 */
	private String reserveType;
	/**
	 * 预留字段标识
	 */
	private String reserveFlag;

	/**
	 * 功能描述：预留字段名称 <br>
	 * <br>
	 * 
	 * @return 返回 预留名称String
	 */
	public String getReserveName() {
		// All three fields default to null, unlike most head beans.
		return reserveName;
	}

	/**
	 * 功能描述：预留字段名称 设置 <br>
	 * <br>
	 * 
	 * @param value 预留名称String
	 */
	public void setReserveName(String value) {
		this.reserveName = value;
	}

	/**
	 * 功能描述：预留字段类型 <br>
	 * <br>
	 * 
	 * @return 返回 预留类型String
	 */
	public String getReserveType() {
		return reserveType;
	}

	/**
	 * 功能描述：预留字段类型 设置 <br>
	 * <br>
	 * 
	 * @param value 预留类型String
	 */
	public void setReserveType(String value) {
		this.reserveType = value;
	}

	/**
	 * 功能描述：预留字段标识 <br>
	 * <br>
	 * 
	 * @return String
	 */
	public String getReserveFlag() {
		return reserveFlag;
	}

	/**
	 * 功能描述：预留字段标识 设置 <br>
	 * <br>
	 * 
	 * @param value 预留字段String
	 */
	public void setReserveFlag(String value) {
		this.reserveFlag = value;
	}

}

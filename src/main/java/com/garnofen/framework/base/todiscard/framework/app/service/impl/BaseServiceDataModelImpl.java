/*
 * Immutable value for one dictionary row: the constructor takes the four columns in the order id,
 * name, value, type, and each getter returns its field unchanged, null included.
 */
package com.garnofen.framework.base.todiscard.framework.app.service.impl;

import com.garnofen.framework.base.todiscard.framework.app.service.IBaseServiceDataModel;

/**
 * 服务字典的一项（SERVICE_DIC 的一行）。
 */
public class BaseServiceDataModelImpl implements IBaseServiceDataModel {

	private final String id;
	private final String name;
	private final String value;
	private final String type;

	/**
	 * All four arguments are strings, so order matters; the row mapper passes DIC_VALUE as value.
	 */
	public BaseServiceDataModelImpl(String id, String name, String value, String type) {
		this.id = id;
		this.name = name;
		this.value = value;
		this.type = type;
	}

	public String getID() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}

	public String getType() {
		return type;
	}
}

/*
 * Declares one operation that hands a request's fields, keyed by name, to an implementation for
 * recording.
 */
package com.garnofen.framework.base.cnc.security;

import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.Field;

import java.util.Map;

public interface SealLogService {
	/**
	 * 记录业务请求参数
	 * @param fieldMap
	 */
	public void save(Map<String, Field> fieldMap);
}

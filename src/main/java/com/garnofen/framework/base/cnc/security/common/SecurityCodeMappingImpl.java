/*
 * Resolves a security service code to its handler flag and method name by looking up the trimmed
 * code in the map from SeriviceCodeConfigUtil, and the two public methods read different parts of
 * the same ClassNameMethod entry.
 */
package com.garnofen.framework.base.cnc.security.common;

import com.garnofen.framework.base.cnc.security.SecurityCodeMapping;

import java.util.Map;

/**
 * 安全服务码映射：securitySerivceCode.properties 中每行 服务码=处理标志_方法名，
 * 处理标志与 SecurityFlagProperties 中的业务功能标志（authentication、encryption 等）对应，
 * 决定由哪个处理器执行，方法名为该处理器中执行的方法。映射表中没有的服务码返回 null。
 */
public class SecurityCodeMappingImpl implements SecurityCodeMapping {

	public String getProcessByCode(String code) {
		ClassNameMethod cnm = find(code);
		return null == cnm ? null : cnm.getClassName();
	}

	public String getMethodByCode(String code) {
		ClassNameMethod cnm = find(code);
		return null == cnm ? null : cnm.getMethod();
	}

	private ClassNameMethod find(String code) {
		Map config = SeriviceCodeConfigUtil.getSerivceCodeConfig();
		// A missing config map or a null code gives null, just as an unknown code does.
		if (null == config || null == code) {
			return null;
		}
		return (ClassNameMethod) config.get(code.trim());
	}
}

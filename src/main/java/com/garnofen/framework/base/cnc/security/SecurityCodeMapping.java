/*
 * Maps one code string to two string results, a process and a method, through separate lookups.
 */
package com.garnofen.framework.base.cnc.security;

public interface SecurityCodeMapping {
	String getProcessByCode(String code);

	String getMethodByCode(String code);
}

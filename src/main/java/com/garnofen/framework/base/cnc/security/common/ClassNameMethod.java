/*
 * Holds a class name and a method name as a plain pair of strings with accessors.
 */
package com.garnofen.framework.base.cnc.security.common;

public class ClassNameMethod {
    private String className; //类名
    private String method;  //执行方法

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getMethod() {
		return method;
	}

	public void setMethod(String method) {
		this.method = method;
	}
}

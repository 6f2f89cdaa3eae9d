/*
 * Declares one call that takes an object and returns one.
 */
package com.garnofen.framework.base;

public interface IBissWebServiceComponent {
	public Object call(Object str);
}

/*
 * Reports a category name not found in table ParameterCat; the parent constructor logs the built
 * message.
 */
package com.garnofen.framework.base.todiscard.framework.common.exception;

public class InvalidateParameterCatException extends InvalidateException{
	
	private static final long serialVersionUID = 1L;

	public InvalidateParameterCatException(String cateName){
		super("系统在表ParameterCat中找不到类别名为:"+cateName+"的数据!");
	}
}

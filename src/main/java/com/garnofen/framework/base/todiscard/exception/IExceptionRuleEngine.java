/*
 * Takes an exception and returns the exception to despatch in its place.
 */
package com.garnofen.framework.base.todiscard.exception;

/**
 * 描述：异常规则引擎
 */
public interface IExceptionRuleEngine {

    public ExceptionBase call(ExceptionBase e);
}

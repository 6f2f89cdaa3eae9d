/*
 * Contract for a rule engine that applies exception-handling strategies: operateRule receives an
 * ExceptionBase and returns nothing.
 */
package com.garnofen.framework.base.todiscard.exception.handler;

import com.garnofen.framework.base.todiscard.exception.ExceptionBase;

/**
 * 异常规则引擎策略应用接口方法
 * 内容:由于异常处理的各种规则调用,实现各种不同的异常处理机制,以及不同的异常处理流程的策略执行
 * 规则代表我们在系统处理异常过程中的一些策略
 *
   	过程: rule=>handler(rule)
 */
public interface IExceptionRuleEngineHander {

	public abstract void operateRule(ExceptionBase exception);

}

/*
 * Spring after-returning advice whose afterReturning body is empty, so an advised call's result,
 * arguments and target are left as they were.
 */
package com.garnofen.framework.base.todiscard.interceptor.advisor;

import java.lang.reflect.Method;

import org.springframework.aop.AfterReturningAdvice;

/**
 * <p>Description: 方法执行后的通知类 </p>
 */
public class AfterAdviceInterceptor implements AfterReturningAdvice
{
  public void afterReturning(Object returnValue, Method method, Object[] args, Object target)
          throws Throwable
  {
  }
}

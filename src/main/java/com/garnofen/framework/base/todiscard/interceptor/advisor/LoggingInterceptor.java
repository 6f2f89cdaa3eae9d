/*
 * Spring before-advice with a no-argument constructor and a before method that does nothing, so
 * advised calls proceed untouched.
 */
package com.garnofen.framework.base.todiscard.interceptor.advisor;

import java.lang.reflect.Method;

import org.springframework.aop.MethodBeforeAdvice;

public class LoggingInterceptor implements MethodBeforeAdvice
{
  public LoggingInterceptor()
  {
  }

  public void before(Method method, Object[] args, Object target) throws Throwable
  {
  }
}

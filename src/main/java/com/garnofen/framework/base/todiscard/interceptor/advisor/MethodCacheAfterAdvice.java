/*
 * Evicts a cached result after an advised method returns. It builds a key from the target's
 * runtime class name, the method name and each argument's string form, joined by dots, and removes
 * that key from the injected Ehcache cache. Spring calls afterPropertiesSet after injection, and
 * it fails unless setCache was called first.
 */
package com.garnofen.framework.base.todiscard.interceptor.advisor;

import java.lang.reflect.Method;

import net.sf.ehcache.Cache;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.aop.AfterReturningAdvice;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.util.Assert;

public class MethodCacheAfterAdvice implements AfterReturningAdvice, InitializingBean
{
  private static final Log log = LogFactory.getLog(MethodCacheAfterAdvice.class);
  private Cache cache;

  public void setCache(Cache cache)
  {
      this.cache = cache;
  }

  public void afterReturning(Object returnValue, Method method, Object[] args, Object target)
          throws Throwable
  {
      StringBuffer buffer = new StringBuffer();
      //格式：类名.方法名.参数
      buffer.append(target.getClass().getName()).append(".").append(method.getName());
      // Null or empty args give just class.method; e.g. target com.a.Foo, method find, args 7 and
      // null give com.a.Foo.find.7.null.
      if (args != null && args.length != 0)
      {
          for (int i = 0; i < args.length; i++)
          {
              buffer.append(".").append(args[i]);
          }
      }
      //从缓存中删除值对象
      cache.remove(buffer.toString());
  }

  public void afterPropertiesSet() throws Exception
  {
      Assert.notNull(cache, "需要一个缓存. 使用setCache(Cache)分配一个.");
  }
}

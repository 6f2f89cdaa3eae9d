/*
 * Static shortcut for bean lookup through the shared Application container.
 */
package com.garnofen.framework.base.util.spring;

public class SpringUtil
{
  public static Object getBean(String beanId)
  {
    return Application.getInstance().getBean(beanId);
  }
}

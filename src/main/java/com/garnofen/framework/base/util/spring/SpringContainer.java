/*
 * Adapts a Spring ApplicationContext to Container, given directly or taken from a ServletContext.
 * reload, autowireComponent and close cast it to AbstractApplicationContext, so other context
 * types throw ClassCastException.
 */
package com.garnofen.framework.base.util.spring;

import javax.servlet.ServletContext;

import org.springframework.context.ApplicationContext;
import org.springframework.context.support.AbstractApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;

public class SpringContainer
  implements Container
{
  private ApplicationContext context;

  public SpringContainer(ServletContext context)
  {
    // Null when no root web application context is registered, making later calls fail.
    this.context = WebApplicationContextUtils.getWebApplicationContext(context);
  }

  public SpringContainer(ApplicationContext context) {
    this.context = context;
  }

  public Object getComponent(String beanId) {
    return this.context.getBean(beanId);
  }

  public void reload() {
    close();
    ((AbstractApplicationContext)this.context).refresh();
  }

  /**
   * Mode 1 autowires bean properties by name; false skips dependency checking.
   */
  public void autowireComponent(Object bean) {
    ((AbstractApplicationContext)this.context).getBeanFactory().autowireBeanProperties(bean, 1, false);
  }

  public void close() {
    ((AbstractApplicationContext)this.context).close();
  }
}

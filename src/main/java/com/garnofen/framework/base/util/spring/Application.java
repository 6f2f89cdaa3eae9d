/*
 * Process-wide singleton holding the Container that bean lookups go through.
 */
package com.garnofen.framework.base.util.spring;

public class Application
{
  private Container container;
  private static final Application instance = new Application();

  private Application()
  {
  }

  public static Application getInstance() {
    return instance;
  }

  public Container getContainer() {
    return this.container;
  }

  public void setContainer(Container container) {
    this.container = container;
  }

  /**
   * Throws NullPointerException until setContainer has been called.
   */
  public Object getBean(String beanId) {
    return getInstance().getContainer().getComponent(beanId);
  }
}

/*
 * Acts as Spring AOP throws advice and holds an ErrorBean and a LoggerManager. errorProcess and
 * afterThrowing do nothing, and errorLog only reads the bean's scene when a bean is present. The
 * bean comes from the constructor, but the logger can only be set through its setter.
 */
package com.garnofen.framework.base.todiscard.error;

import com.garnofen.framework.base.todiscard.log.LoggerManager;

import org.springframework.aop.ThrowsAdvice;

/**
 * <p>Title: 错误管理类</p>
 * <p>Description: 直接引用方法类,使用Spring aop抛出异常拦截,继承异常抛出类</p>
 */
public class ErrorManager implements ErrorService, ThrowsAdvice {
  public ErrorManager( ErrorBean errorBean ) {
    this.errorBean = errorBean;
  }

  /**异常处理对象*/
  private ErrorBean errorBean;

  /** 日志记录*/
  private LoggerManager logManager;

  /**
   * <p>Title: errorProcess</p>
   */
  public void errorProcess() {
  }

  /**
   * Spring matches this afterThrowing signature only to ClassCastException, so other exceptions
   * pass without calling it.
   */
  public void afterThrowing( ClassCastException ex ) {
  }

  /**
   * <p>Title: errorLog</p>
   */
  public void errorLog() {
    String level = "";
    String user = "";
    if ( this.errorBean != null ) {
      String scene = this.errorBean.getScene();

      String exStr = "";
    }
  }

  public ErrorBean getErrorBean() {
    return errorBean;
  }

  public void setErrorBean( ErrorBean errorBean ) {
    this.errorBean = errorBean;
  }

  public LoggerManager getLogManager() {
    return logManager;
  }

  public void setLogManager( LoggerManager logManager ) {
    this.logManager = logManager;
  }
}

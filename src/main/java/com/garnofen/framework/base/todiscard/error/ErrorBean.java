/*
 * Holds an error's description as three strings: a code, the exception text, and the scene or step
 * where it arose. All three start null, since the constructor sets nothing.
 */
package com.garnofen.framework.base.todiscard.error;

/**
 * <p>Title: 错误对象信息</p>
 * <p>Description: 提供错误对象基本信息类</p>
 */
public class ErrorBean {
  public ErrorBean() {
  }

  /**错误代码，或自定义*/
  private String errorCode;
  /** 错误对象*/
  private String exception;
  /**错误对应的场景，或执行环节(可以使用定时器运行哪个环节)*/
  private String scene;

  public String getErrorCode() {
    return errorCode;
  }

  public void setErrorCode( String errorCode ) {
    this.errorCode = errorCode;
  }

  public String getException() {
    return exception;
  }

  public void setException( String exception ) {
    this.exception = exception;
  }

  public String getScene() {
    return scene;
  }

  public void setScene( String scene ) {
    this.scene = scene;
  }
}

package com.garnofen.framework.base.todiscard.error;

/**
 * <p>Description: 对错误的一般处理服务</p>
 */
public interface ErrorService {
  /**
   * <p>Title: 统一错误处理</p>
   * <p>Description: 主要对错误对象进行统一处理。</p>
   */
  void errorProcess();

  /**
   * <p>Title: 错误日志输入</p>
   * <p>Description: 该方法主要对错误对象进行统一的等级输出，分级输出</p>
   */
  void errorLog();
}

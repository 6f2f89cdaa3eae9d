package com.garnofen.framework.base.todiscard.config;

/**
 * <p>Description: Springframwork applicationContext中注入配置后，applicationContext单例模式，将配置信息放入内存中，供其他类使用。
 * 但是某些情况存在更新配置信息的需要：
 * 1.动态加载人员信息配置查询
 * 2.动态加载菜单配置
 * 3.动态加载权限配置
 * 4.动态加载对应配置：
 *   数据源
 *	 事务管理器
 *	 AOP类
 *</p>
 */
public abstract class ConfigManager implements ConfigService {
  /**
   * Abstract, so configuration handling comes from subclasses.
   */
  public ConfigManager() {
  }
}

package com.garnofen.framework.base.todiscard.config;

/**
 * <p>Description: 服务接口</p>
 */
public interface ConfigService {
}

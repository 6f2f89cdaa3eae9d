package com.garnofen.framework.base.todiscard.framework.app.service;

/**
 * <p>
 * 标题：非流程性业务处理接口
 * </p>
 *
 *
 */
public interface LinkServiceHandler {

}

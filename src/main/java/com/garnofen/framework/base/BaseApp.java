package com.garnofen.framework.base;

/**
 * 系统基础应用对象
 * 
 * 
 */
public interface BaseApp {

    /**
     * 应用调用方法
     * 
     * @param request 传入调用参数对象
     * @return 调用返回结果
     */
    @SuppressWarnings("rawtypes")
    Object call(Object request);

}

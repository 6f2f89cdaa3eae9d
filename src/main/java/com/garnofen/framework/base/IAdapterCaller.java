package com.garnofen.framework.base;

/**
 * Javabean适配器接口
 * 
 * 
 */
public interface IAdapterCaller extends BaseApp {

    /**
     * 远程执行方法<br>
     * 此方法中处理初始化，交易调用方法。<br>
     * 此方法同样也是交易请求外部方法入口。
     * 
     * @param request 请求对象
     * @return 调用结果
     */
    Object call(Object request);

    /**
     * QoS执行方法
     * 
     * @param request 请求对象
     * @return 调用结果
     */
    Object executeQos(Object request);

    /**
     * 是否开启QoS开关
     * 
     * @return 是否开启
     */
    public boolean isOpenQosSwitch();
}

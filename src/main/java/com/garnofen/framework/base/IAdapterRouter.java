package com.garnofen.framework.base;

import com.garnofen.framework.base.cnc.transfer.reqres.TransRecord;

import javax.jws.WebService;

/**
 * 路由器操作接口
 * 
 * 
 */
@WebService
public interface IAdapterRouter extends BaseApp {

    /**
     * 远程执行方法<br>
     * 此方法中处理初始化，交易调用方法。<br>
     * 此方法同样也是交易请求外部方法入口。
     * 
     * @param request 请求对象
     * @return 调用结果
     */
    @SuppressWarnings("rawtypes")
    Object call(Object request);

    /**
     * 远程执行方法<br>
     * 此方法中处理初始化，交易调用方法和返回交易签名。<br>
     * 此方法同样也是交易请求外部方法入口。
     * 
     * @param orgXml 原始报文
     * @param handler 处理对象
     * @return 调用结果
     */
    @SuppressWarnings("rawtypes")
    Object callSign(Object orgXml, Object handler);

    /**
     * 设置签名返回结果
     * 
     * @param signBlock 签名结果
     */
    @SuppressWarnings(value = {"rawtypes"})
    void setSignBlock(Object signBlock);

    /**
     * 返回信息中获取签名信息
     * 
     * @return 返回签名
     */
    String getSignxml();

    /**
     * 原交易报文
     * 
     * @return 返回原交易报文
     */
    String getRequestxml();

    /**
     * 原交易报文
     * 
     * @param requestxml 原交易报文
     */
    void setRequestxml(String requestxml);

    /**
     * 设置TransRecord数据
     * 
     * @param tr 交易对象
     * @return 返回信息对象
     */
    String setXmlData(TransRecord tr);

    /**
     * 设置端点标志
     * 
     * @param flag 端点标志
     */
    public void setEndpointFlag(boolean flag);
}

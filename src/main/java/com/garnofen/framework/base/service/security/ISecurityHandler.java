package com.garnofen.framework.base.service.security;

/**
 * 安全处理接口。<br>
 * <br>
 * <b>类名：</b>com.garnofen.framework.base.service.security.ISecurityHandler<br>
 * <br>
 */
public interface ISecurityHandler {
    /**
     * 处理业务请求。
     * 
     * @param strign
     *            Object
     * @return Object
     */
    public Object call(Object strign);

    /**
     * 签名处理。
     * 
     * @param reqMac
     *            Object
     * @param responseType
     *            Object
     * @param type
     *            Object
     * @return Object
     */	
    public Object callSign(Object reqMac, Object responseType, Object type);

}

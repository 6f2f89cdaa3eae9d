package com.garnofen.framework.base;

import com.garnofen.framework.base.cnc.transfer.reqres.TransRecord;
import com.garnofen.framework.base.proxy.local.impl.Router;
import com.garnofen.framework.mibs.cnc.transtemp.TransTemp;

import java.util.List;

/**
 * Adapter操作接口
 * 
 * 
 */
public interface AdapterBase {
    
    /**
     * 默认执行类型
     */
    static final String defaultExcuteType = "0";

    /**
     * TRANSACTION_VALID and TRANSACTION_BEGIN share the value 0, and TRANSACTION_INVALID and
     * TRANSACTION_END share 1, so an int alone cannot tell the two groups apart.
     */
    static final int TRANSACTION_VALID = 0;
    static final int TRANSACTION_INVALID = 1;
    /**
     * 事务开始
     */
    static final int TRANSACTION_BEGIN = 0;
    /**
     * 事务结束
     */
    static final int TRANSACTION_END = 1;
    /**
     * 事务调用
     */
    static final int TRANSACTION_CALL = 2;
    /**
     * 事务提交
     */
    static final int TRANSACTION_COMMIT = 3;
    /**
     * 事务回滚
     */
    static final int TRANSACTION_ROLLBACK = 4;
    

    /**
     * 建立与渠道连接的方法
     * 
     * @return 连接的状态
     */
    int createConnect();

    /**
     * 初始化配置参数对象
     * 
     * @param config 参数对象
     */
    @SuppressWarnings("rawtypes")
    void initConfig(final String config);

    /**
     * 初始化适配器路由器
     * 
     * @param router
     */
    void initRouter(Router router);

    /**
     * 过程调用方法<br>
     * 获得过程的调用方法
     * 
     * @param transTemp 交易参数
     * @return 调用结果
     */
    @SuppressWarnings("rawtypes")
    public List<TransTemp> call(List<TransTemp> transTemp);

    /**
     * 根据服务码创建交易对象
     * 
     * @param serviceCode
     * @return
     */
    public TransRecord createTransRecord(String serviceCode);

    /**
     * Untyped overload of call; an implementation must cast the request itself, because the
     * compiler does not check the argument or result types here.
     */
    @SuppressWarnings("rawtypes")
    public Object call(Object request);

    /**
     * 
     * 设置组件执行类型
     * 
     * @param excuteType
     */
    public void setExcuteType(String excuteType);

    /**
     * 
     * 关闭系统连接<br>
     * 业务系统中关闭与渠道连接的方法
     * 
     * @return 连接的状态
     */
    int disConnect();

    /**
     * 带两个参数的调用方法
     * 
     * @param request 请求对象
     * @param param 附加参数
     * @return 调用结果
     */
    public Object call(Object request, Object param);

}

package com.garnofen.framework.base.todiscard;

import com.garnofen.framework.base.BaseApp;

import java.util.List;

/**
 * <p>Title: 应用框架</p>
 * <p>Description: 限流和催花处理类定义</p>
 *
 */
public interface IQoSHandler extends BaseApp{

    /* 消息服务改进 Begin */

    /* 每个交易的服务状态 Constants Begin */

    String SERVICESTATUS_001  = "缓存成功,但未发送";

    /**
     * Status texts recorded per transaction in the queue. 001 is the only state before the first
     * send.
     */
    String SERVICESTATUS_002  = "成功发送";

    String SERVICESTATUS_003  = "重发成功";

    String SERVICESTATUS_004  = "重发失败";

    String SERVICESTATUS_005  = "超时";

    String SERVICESTATUS_006  = "首次发送失败";

    String SERVICESTATUS_007  = "任务失败";

    /* 每个交易的服务状态 Constants End */


    /* 错误码 Constants Begin */

    String ERRORCODE_01 = "errorCode01";

    /**
     * Paired with ERRORCODE_01. Each code has a matching _DESCRIPE text.
     */
    String ERRORCODE_01_DESCRIPE = "超过重发额定次数手动重发";

    String ERRORCODE_02 = "errorCode02";

    String ERRORCODE_02_DESCRIPE = "任务失败";

    String ERRORCODE_03 = "errorCode03";

    /**
     * Reported when a request cannot be queued because the task queue is at its configured size.
     */
    String ERRORCODE_03_DESCRIPE = "缓存请求失败，缓存个数超过任务队列的上限";
    /* 错误码 Constants End */


    int SWITCHTYPE_001 = 500;

    /**
     * 500 and 600 are switch type codes, separate from the service type code 100 below.
     */
    int SWITCHTYPE_002 = 600;

    /**
     * Service type code. Its range is separate from the SWITCHTYPE values.
     */
    int SERVICETYPE_001 = 100;

    /* 消息服务改进 End */

    /**
     * 从缓存中根据queue和status取出restNum条数据
     *
     * 如果queue = null, status = null, restNum != null
     *     表示从缓存中取出restNum笔BG交易数据
     * 如果queue = null, status != null, restNum != null
     *     表示从缓存中根据status取出restNum笔BG交易数据
     * 如果queue != null, status = null, restNum != null
     *     表示从缓存中根据queue取出restNum笔BG交易数据
     * 如果queue != null, status != null, restNum != null
     *     表示从缓存中根据queue和status取出restNum笔BG交易数据
     *
     * @param queue String 存入缓存的key
     * @param status String 查询的服务状态
     * @param restNum int 需要取出的数据的个数
     * @return List 结果数据
     */
    public List getRequestFromQ(String queue, String status, int restNum);

    /**
     * 从缓存中根据queue的值取出BG请求
     * @param queue String 存入缓存的key
     * @return List 结果数据
     */
    public List getRequestFromQ(String queue);

    /**
     * 从缓存中根据queue的值取出BG处理成功的结果
     * @param queue String 存入缓存的key
     * @return List 结果数据
     */
    public List getResultsFromQ(String queue);

    /**
     * 根据key值获取异步处理的任务队列中的任务的服务状态
     * @param type String 任务队列标识
     * @param key String 交易流水号的值
     * @return List
     */
    public List getAsynResults(String type, String key);

    /**
     * 设置任务队列中的数量，如果返回false，参数queueSize不合法
     * @param type String 任务队列的标识
     * @param queueSize int 队列容量最大值
     * @return boolean 设置的队列容量是否合法
     */
    public boolean setQueueSize(String type, int queueSize);

    /**
     * 获得任务队列中的数量
     * @param type String 任务队列的标识
     * @return long 队列容量最大值
     */
    public long getQueueSize(String type);

    /**
     * 删除预处理区中的记录
     * @param type String 标识
     * @return boolean 如果删除记录成功的，返回true，否则返回false
     */
    public boolean deletePreHandedRecord(String type);
}

package com.garnofen.framework.base.cnc.security;

import com.garnofen.framework.base.cnc.security.manager.req.SecurityManagerBaseRequest;
import com.garnofen.framework.base.cnc.transfer.reqres.TransRecord;

/**
 * 安保管理服务接口
 */
public interface SecurityManagerServicePipe {

	/**
	 * 指纹签名鉴别
	 * 
	 * @param tr
	 *            交易记录
	 * @return <li>无结果数据</li> <li>异常结果数据</li>
	 *         <ul>
	 *         <li>异常结果数据Resultstr1 ：系统错误码</li>
	 *         <li>异常结果数据Resultstr2 ：系统错误信息</li>
	 *         <li>异常结果数据Resultstr3 ：错误码</li>
	 *         </ul>
	 */
	public TransRecord fingerPrintCheck(TransRecord tr);

	/**
	 * 支付鉴别服务
	 * 
	 * @param tr
	 *            交易记录
	 * @return <li>无结果数据</li> <li>异常结果数据</li>
	 *         <ul>
	 *         <li>异常结果数据Resultstr1系统错误码</li>
	 *         <li>异常结果数据Resultstr2系统错误信息</li>
	 *         <li>异常结果数据Resultstr3错误码</li>
	 *         </ul>
	 */
	public TransRecord payCodeCheck(TransRecord tr);

	/**
	 * 入账指纹注销
	 * 
	 * @param securityRequest
	 *            安保请求交易记录
	 * @param tr
	 *            交易记录
	 * @return <li>结果数据ResultStructure</li>
	 *         <ul>
	 *         <li>结果数据Resultstr1：系统错误码</li>
	 *         <li>结果数据Resultstr2：系统错误信息</li>
	 *         <li>结果数据Resultstr3：错误码</li>
	 *         </ul>
	 */
	public TransRecord fingerPrintDevDel(SecurityManagerBaseRequest securityRequest, TransRecord tr);

	/**
	 * 入账指纹启用
	 * 
	 * @param securityRequest
	 *            安保请求交易记录
	 * @param tr
	 *            交易记录
	 * @return <li>结果数据ResultStructure</li>
	 *         <ul>
	 *         <li>结果数据Resultstr1：系统错误码</li>
	 *         <li>结果数据Resultstr2：系统错误信息</li>
	 *         <li>结果数据Resultstr3：错误码</li>
	 *         </ul>
	 */
	public TransRecord fingerPrintUserStart(SecurityManagerBaseRequest securityRequest, TransRecord tr);

	/**
	 * 入账指纹日志查询
	 * 
	 * @param securityRequest
	 *            安保请求交易记录
	 * @param tr
	 *            交易记录
	 * @return <li>结果数据ResultStructure</li>
	 *         <ul>
	 *         <li>结果数据Resultstr1：系统错误码</li>
	 *         <li>结果数据Resultstr2：系统错误信息</li>
	 *         <li>结果数据Resultstr3：错误码</li>
	 *         </ul>
	 */
	public TransRecord fingerPrintLogQuery(SecurityManagerBaseRequest securityRequest, TransRecord tr);

	/**
	 * 入账指纹化设备信息查询
	 * 
	 * @param securityRequest
	 *            安保请求交易记录
	 * @param tr
	 *            交易记录
	 * @return <li>结果数据ResultStructure</li>
	 *         <ul>
	 *         <li>结果数据Resultstr1：系统错误码</li>
	 *         <li>结果数据Resultstr2：系统错误信息</li>
	 *         <li>结果数据Resultstr3：错误码</li>
	 *         </ul>
	 */
	public TransRecord fingerPrintDevQuery(SecurityManagerBaseRequest securityRequest, TransRecord tr);

	/**
	 * 入账指纹用户注销
	 * 
	 * @param securityRequest
	 *            安保管理请求交易记录
	 * @param tr
	 *            交易记录
	 * @return <li>结果数据ResultStructure</li>
	 *         <ul>
	 *         <li>结果数据Resultstr1：系统错误码</li>
	 *         <li>结果数据Resultstr2：系统错误信息</li>
	 *         <li>结果数据Resultstr3：错误码</li>
	 *         </ul>
	 */
	public TransRecord fingerPrintUserStop(SecurityManagerBaseRequest securityRequest, TransRecord tr);

	/**
	 * 入账指纹历史日志查询
	 * 
	 * @param securityRequest
	 *            安保管理请求交易记录
	 * @param tr
	 *            交易记录
	 * @return <li>结果数据ResultStructure</li>
	 *         <ul>
	 *         <li>结果数据Resultstr1：系统错误码</li>
	 *         <li>结果数据Resultstr2：系统错误信息</li>
	 *         <li>结果数据Resultstr3：错误码</li>
	 *         </ul>
	 */
	public TransRecord fingerPrintHisLogQuery(SecurityManagerBaseRequest securityRequest, TransRecord tr);

	/**
	 * 入账指纹设备启用
	 * 
	 * @param securityRequest
	 *            安保管理请求交易记录
	 * @param tr
	 *            交易记录
	 * @return <li>结果数据ResultStructure</li>
	 *         <ul>
	 *         <li>结果数据Resultstr1：系统错误码</li>
	 *         <li>结果数据Resultstr2：系统错误信息</li>
	 *         <li>结果数据Resultstr3：错误码</li>
	 *         </ul>
	 */
	public TransRecord fingerPrintDevStart(SecurityManagerBaseRequest securityRequest, TransRecord tr);

	/**
	 * 入账指纹设备注销
	 * 
	 * @param securityRequest
	 *            安保管理请求交易记录
	 * @param tr
	 *            交易记录
	 * @return <li>结果数据ResultStructure</li>
	 *         <ul>
	 *         <li>结果数据Resultstr1：系统错误码</li>
	 *         <li>结果数据Resultstr2：系统错误信息</li>
	 *         <li>结果数据Resultstr3：错误码</li>
	 *         </ul>
	 */
	public TransRecord fingerPrintDevStop(SecurityManagerBaseRequest securityRequest, TransRecord tr);

	/**
	 * 入账指纹设备添加
	 * 
	 * @param securityRequest
	 *            安保管理请求交易记录
	 * @param tr
	 *            交易记录
	 * @return <li>结果数据ResultStructure</li>
	 *         <ul>
	 *         <li>结果数据Resultstr1：系统错误码</li>
	 *         <li>结果数据Resultstr2：系统错误信息</li>
	 *         <li>结果数据Resultstr3：错误码</li>
	 *         </ul>
	 */
	public TransRecord fingerPrintDevAdd(SecurityManagerBaseRequest securityRequest, TransRecord tr);

	/**
	 * 入账指纹用户信息查询
	 * 
	 * @param securityRequest
	 *            安保管理请求交易记录
	 * @param tr
	 *            交易记录
	 * @return <li>结果数据ResultStructure</li>
	 *         <ul>
	 *         <li>结果数据Resultstr1：系统错误码</li>
	 *         <li>结果数据Resultstr2：系统错误信息</li>
	 *         <li>结果数据Resultstr3：错误码</li>
	 *         </ul>
	 */
	public TransRecord fingerPrintUserQuery(SecurityManagerBaseRequest securityRequest, TransRecord tr);

	/**
	 * 入账指纹用户删除
	 * 
	 * @param securityRequest
	 *            安保管理请求交易记录
	 * @param tr
	 *            交易记录
	 * @return <li>结果数据ResultStructure</li>
	 *         <ul>
	 *         <li>结果数据Resultstr1：系统错误码</li>
	 *         <li>结果数据Resultstr2：系统错误信息</li>
	 *         <li>结果数据Resultstr3：错误码</li>
	 *         </ul>
	 */
	public TransRecord fingerPrintUserDel(SecurityManagerBaseRequest securityRequest, TransRecord tr);

	/**
	 * 入账指纹日志迁移
	 * 
	 * @param securityRequest
	 *            安保管理请求交易记录
	 * @param tr
	 *            交易记录
	 * @return <li>结果数据ResultStructure</li>
	 *         <ul>
	 *         <li>结果数据Resultstr1：系统错误码</li>
	 *         <li>结果数据Resultstr2：系统错误信息</li>
	 *         <li>结果数据Resultstr3：错误码</li>
	 *         </ul>
	 */
	public TransRecord fingerPrintLogMove(SecurityManagerBaseRequest securityRequest, TransRecord tr);

	/**
	 * 入账指纹历史日志删除
	 * 
	 * @param securityRequest
	 *            安保管理请求交易记录
	 * @param tr
	 *            交易记录
	 * @return <li>结果数据ResultStructure</li>
	 *         <ul>
	 *         <li>结果数据Resultstr1：系统错误码</li>
	 *         <li>结果数据Resultstr2：系统错误信息</li>
	 *         <li>结果数据Resultstr3：错误码</li>
	 *         </ul>
	 */
	public TransRecord fingerPrintHisLogDel(SecurityManagerBaseRequest securityRequest, TransRecord tr);

	/**
	 * 卡密行卡号查询签名设备信息查询
	 * 
	 * @param securityRequest
	 *            安保管理请求交易记录
	 * @param tr
	 *            交易记录
	 * @return <li>结果数据ResultStructure</li>
	 *         <ul>
	 *         <li>结果数据Resultstr1：系统错误码</li>
	 *         <li>结果数据Resultstr2：系统错误信息</li>
	 *         <li>结果数据Resultstr3：错误码</li>
	 *         </ul>
	 */
	public TransRecord searchMachineInfo(SecurityManagerBaseRequest securityRequest, TransRecord tr);

	/**
	 * 卡密行管理设置签名设备交易参数
	 * 
	 * @param securityRequest
	 *            安保管理请求交易记录
	 * @param tr
	 *            交易记录
	 * @return <li>结果数据ResultStructure</li>
	 *         <ul>
	 *         <li>结果数据Resultstr1：系统错误码</li>
	 *         <li>结果数据Resultstr2：系统错误信息</li>
	 *         <li>结果数据Resultstr3：错误码</li>
	 *         </ul>
	 */
	public TransRecord setAccSignMachine(SecurityManagerBaseRequest securityRequest, TransRecord tr);

	/**
	 * 卡密行管理设备所带的账号信息查询
	 * 
	 * @param securityRequest
	 *            安保管理请求交易记录
	 * @param tr
	 *            交易记录
	 * @return <li>结果数据ResultStructure</li>
	 *         <ul>
	 *         <li>结果数据Resultstr1：系统错误码</li>
	 *         <li>结果数据Resultstr2：系统错误信息</li>
	 *         <li>结果数据Resultstr3：错误码</li>
	 *         </ul>
	 */
	public TransRecord searchAccsInMachine(SecurityManagerBaseRequest securityRequest, TransRecord tr);

	/**
	 * 卡密行管理子账号添加
	 * 
	 * @param securityRequest
	 *            安保管理请求交易记录
	 * @param tr
	 *            交易记录
	 * @return <li>结果数据ResultStructure</li>
	 *         <ul>
	 *         <li>结果数据Resultstr1：系统错误码</li>
	 *         <li>结果数据Resultstr2：系统错误信息</li>
	 *         <li>结果数据Resultstr3：错误码</li>
	 *         </ul>
	 */
	public TransRecord addAcc(SecurityManagerBaseRequest securityRequest, TransRecord tr);

	/**
	 * 卡密行主账号删除
	 * 
	 * @param securityRequest
	 *            安保管理请求交易记录
	 * @param tr
	 *            交易记录
	 * @return <li>结果数据ResultStructure</li>
	 *         <ul>
	 *         <li>结果数据Resultstr1：系统错误码</li>
	 *         <li>结果数据Resultstr2：系统错误信息</li>
	 *         <li>结果数据Resultstr3：错误码</li>
	 *         </ul>
	 */
	public TransRecord mastDelCIAcc(SecurityManagerBaseRequest securityRequest, TransRecord tr);

	/**
	 * 卡密行设备注册
	 * 
	 * @param securityRequest
	 *            安保管理请求交易记录
	 * @param tr
	 *            交易记录
	 * @return <li>结果数据ResultStructure</li>
	 *         <ul>
	 *         <li>结果数据Resultstr1：系统错误码</li>
	 *         <li>结果数据Resultstr2：系统错误信息</li>
	 *         <li>结果数据Resultstr3：错误码</li>
	 *         </ul>
	 */
	public TransRecord registerMachine(SecurityManagerBaseRequest securityRequest, TransRecord tr);

	/**
	 * 卡密行账号删除
	 * 
	 * @param securityRequest
	 *            安保管理请求交易记录
	 * @param tr
	 *            交易记录
	 * @return <li>结果数据ResultStructure</li>
	 *         <ul>
	 *         <li>结果数据Resultstr1：系统错误码</li>
	 *         <li>结果数据Resultstr2：系统错误信息</li>
	 *         <li>结果数据Resultstr3：错误码</li>
	 *         </ul>
	 */
	public TransRecord delAcc(SecurityManagerBaseRequest securityRequest, TransRecord tr);

	/**
	 * 密行签名设备重启
	 * 
	 * @param securityRequest
	 *            安保管理请求交易记录
	 * @param tr
	 *            交易记录
	 * @return <li>结果数据ResultStructure</li>
	 *         <ul>
	 *         <li>结果数据Resultstr1：系统错误码</li>
	 *         <li>结果数据Resultstr2：系统错误信息</li>
	 *         <li>结果数据Resultstr3：错误码</li>
	 *         </ul>
	 */
	public TransRecord restartMachine(SecurityManagerBaseRequest securityRequest, TransRecord tr);

	/**
	 * 卡密行签名设备信息查询
	 * 
	 * @param securityRequest
	 *            安保管理请求交易记录
	 * @param tr
	 *            交易记录
	 * @return <li>结果数据ResultStructure</li>
	 *         <ul>
	 *         <li>结果数据Resultstr1：系统错误码</li>
	 *         <li>结果数据Resultstr2：系统错误信息</li>
	 *         <li>结果数据Resultstr3：错误码</li>
	 *         </ul>
	 */
	public TransRecord searchSignMachine(SecurityManagerBaseRequest securityRequest, TransRecord tr);

	/**
	 * 卡密行修改子账号交易密钥
	 * 
	 * @param securityRequest
	 *            安保管理请求交易记录
	 * @param tr
	 *            交易记录
	 * @return <li>结果数据ResultStructure</li>
	 *         <ul>
	 *         <li>结果数据Resultstr1：系统错误码</li>
	 *         <li>结果数据Resultstr2：系统错误信息</li>
	 *         <li>结果数据Resultstr3：错误码</li>
	 *         </ul>
	 */
	public TransRecord changeAccKey(SecurityManagerBaseRequest securityRequest, TransRecord tr);

	/**
	 * 卡密行用户账号信息查询
	 * 
	 * @param securityRequest
	 *            安保管理请求交易记录
	 * @param tr
	 *            交易记录
	 * @return <li>结果数据ResultStructure</li>
	 *         <ul>
	 *         <li>结果数据Resultstr1：系统错误码</li>
	 *         <li>结果数据Resultstr2：系统错误信息</li>
	 *         <li>结果数据Resultstr3：错误码</li>
	 *         </ul>
	 */
	public TransRecord searchMachinesByAcc(SecurityManagerBaseRequest securityRequest, TransRecord tr);
	
	
	/**
	 * Like the methods above, it takes the management request together with the record and returns
	 * the record that carries the service's result.
	 */
	public TransRecord lostMachine(SecurityManagerBaseRequest securityRequest,
			TransRecord tr);
	/**
	 * Same contract as the other management methods: request in, transaction record out.
	 */
	public TransRecord addSameAcc(SecurityManagerBaseRequest securityRequest, TransRecord tr);
	
	/**
	 * 服务描述： 设备停用
	 * @param req
	 * @param tr
	 */
	public TransRecord stopMachine(SecurityManagerBaseRequest req, TransRecord tr);
	
	
	/**
	 * Same contract as the other management methods: request in, transaction record out.
	 */
	public TransRecord issueMachine(SecurityManagerBaseRequest req, TransRecord tr);
	/**
	 * 服务描述：账号解锁
	 * @param securityRequest
	 * @param tr
	 */
	public TransRecord unlockMachine(SecurityManagerBaseRequest securityRequest, TransRecord tr);
	/**
     * 服务描述：设置主账号密码
     *
     * @param securityRequest
     * @param tr
     */
    public TransRecord zms(
            SecurityManagerBaseRequest securityRequest, TransRecord tr);
}

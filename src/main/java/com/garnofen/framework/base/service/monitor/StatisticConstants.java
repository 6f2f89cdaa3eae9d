package com.garnofen.framework.base.service.monitor;

/**
 * @ClassName StatisticConstants
 * @Description:统计日志常量类
 */
public class StatisticConstants {

    /**
     * @Fields LOG_TAG_START 服务开始
     */
    public static final String LOG_TAG_START = "服务开始";
    /**
     * @Fields LOG_TAG_END 服务结束
     */
    public static final String LOG_TAG_END = "服务结束";
    /**
     * @Fields LOG_TAG_PUTSERIAL 获取业务流水号
     */
    public static final String LOG_TAG_PUTSERIAL = "获取业务流水号";
    /**
     * @Fields LOG_TAG_XML2TR 将XML转换为TransRecord
     */
    public static final String LOG_TAG_XML2TR = "将XML转换为TransRecord";
    /**
     * @Fields LOG_TAG_TR2XML 将TransRecord转换为XML
     */
    public static final String LOG_TAG_TR2XML = "将TransRecord转换为XML";
    /**
     * @Fields LOG_TAG_BEFOREPROXY 调用代理组件之前
     */
    public static final String LOG_TAG_BEFOREPROXY = "调用代理组件之前";
    /**
     * @Fields LOG_TAG_PROXYEND 代理组件执行完毕
     */
    public static final String LOG_TAG_PROXYEND = "代理组件执行完毕";
    /**
     * @Fields LOG_TAG_BEFOREBPM 调用BPM流程组件之前
     */
    public static final String LOG_TAG_BEFOREBPM = "调用BPM流程组件之前";
    /**
     * @Fields LOG_TAG_BPM_PARAMIN_START BPM入参开始
     */
    public static final String LOG_TAG_BPM_PARAMIN_START = "BPM入参开始";
    /**
     * @Fields LOG_TAG_BPM_PARAMIN_END BPM入参结束
     */
    public static final String LOG_TAG_BPM_PARAMIN_END = "BPM入参结束";
    /**
     * @Fields LOG_TAG_BPM_PARAMOUT_START BPM出参开始
     */
    public static final String LOG_TAG_BPM_PARAMOUT_START = "BPM出参开始";
    /**
     * @Fields LOG_TAG_BPM_PARAMOUT_END BPM出参结束
     */
    public static final String LOG_TAG_BPM_PARAMOUT_END = "BPM出参结束";
    /**
     * @Fields LOG_TAG_BPMEND BPM流程执行完毕
     */
    public static final String LOG_TAG_BPMEND = "BPM流程执行完毕";
    /**
     * @Fields LOG_TAG_ADAPTER_LOAD 适配器装参
     */
    public static final String LOG_TAG_ADAPTER_LOAD = "适配器装参";
    /**
     * @Fields LOG_TAG_ADAPTER_UNLOAD 适配器出参解析转换回TR报文
     */
    public static final String LOG_TAG_ADAPTER_UNLOAD = "适配器出参解析转换回TR报文";
    /**
     * @Fields LOG_TAG_ADAPTER_REQUEST 适配器发送请求
     */
    public static final String LOG_TAG_ADAPTER_REQUEST = "适配器发送请求";
    /**
     * @Fields LOG_TAG_ADAPTER_RESPONSE 适配器响应请求
     */
    public static final String LOG_TAG_ADAPTER_RESPONSE = "适配器响应请求";
    /**
     * @Fields LOG_TAG_ADAPTER_REQRES 适配器后台响应
     */
    public static final String LOG_TAG_ADAPTER_REQRES = "适配器后台响应";
    /**
     * @Fields LOG_TAG_SECURITY 调用安保服务
     */
    public static final String LOG_TAG_SECURITY = "调用安保服务";
    /**
     * @Fields LOG_TAG_SEC_SERCHK 安保服务权限检查
     */
    public static final String LOG_TAG_SEC_SERCHK = "安保服务权限检查";
    /**
     * @Fields LOG_TAG_SEC_SERCHK_START 安保服务权限检查开始
     */
    public static final String LOG_TAG_SEC_SERCHK_START = "安保服务权限检查开始";
    /**
     * @Fields LOG_TAG_SEC_SERCHK_END 安保服务权限检查结束
     */
    public static final String LOG_TAG_SEC_SERCHK_END = "安保服务权限检查结束";
    /**
     * @Fields LOG_TAG_WEBSERVICE_LOAD [PE]WEBSERVICE装参
     */
    public static final String LOG_TAG_WEBSERVICE_LOAD = "[PE]WEBSERVICE装参";
    /**
     * @Fields LOG_TAG_WEBSERVICE_UNLOAD [PE]WEBSERVICE出参
     */
    public static final String LOG_TAG_WEBSERVICE_UNLOAD = "[PE]WEBSERVICE出参";
    /**
     * @Fields LOG_TAG_WEBSERVICE_REQRES [PE]WEBSERVICE后台响应
     */
    public static final String LOG_TAG_WEBSERVICE_REQRES = "[PE]WEBSERVICE后台响应";
    /**
     * @Fields LOG_TAG_SAPSERVICE_CALL 调用SAP适配器
     */
    public static final String LOG_TAG_SAPSERVICE_CALL = "调用SAP适配器";
    /**
     * @Fields LOG_TAG_BEFOREDICTCONVERT 开始字典转换
     */
    public static final String LOG_TAG_BEFOREDICTCONVERT = "开始字典转换";
    /**
     * @Fields LOG_TAG_DICTCONVERT_REQUEST 本地字典转换到外部字典结束
     */
    public static final String LOG_TAG_DICTCONVERT_REQUEST = "本地字典转换到外部字典结束";
    /**
     * @Fields LOG_TAG_DICTCONVERT_RESPONSE 外部字典转换到本地字典结束
     */
    public static final String LOG_TAG_DICTCONVERT_RESPONSE = "外部字典转换到本地字典结束";
    /**
     * @Fields LOG_TAG_ES_REQRES 企业级服务响应总时间
     */
    public static final String LOG_TAG_ES_REQRES = "企业级服务响应总时间";
    /**
     * @Fields LOG_TAG_TR2FLOWDATA_START TR转流程BPM参数开始
     */
    public static final String LOG_TAG_TR2FLOWDATA_START = "TR转流程BPM参数开始";
    /**
     * @Fields LOG_TAG_TR2FLOWDATA_END TR转流程BPM参数结束
     */
    public static final String LOG_TAG_TR2FLOWDATA_END = "TR转流程BPM参数结束";
    /**
     * @Fields LOG_TAG_FLOWDATA2TR_START 流程BPM参数转TR开始
     */
    public static final String LOG_TAG_FLOWDATA2TR_START = "流程BPM参数转TR开始";
    /**
     * @Fields LOG_TAG_FLOWDATA2TR_END 流程BPM参数转TR结束
     */
    public static final String LOG_TAG_FLOWDATA2TR_END = "流程BPM参数转TR结束";
    /**
     * @Fields LOG_TAG_INNERSERVICECALL_START BPM调用内部服务开始
     */
    public static final String LOG_TAG_INNERSERVICECALL_START = "BPM调用内部服务开始";
    /**
     * @Fields LOG_TAG_INNERSERVICECALL_END BPM调用内部服务结束
     */
    public static final String LOG_TAG_INNERSERVICECALL_END = "BPM调用内部服务结束";
    /**
     * @Fields LOG_TAG_SAPADAPTER_TRANSCOMMIT_START SAPAdapter事务提交或回滚开始
     */
    public static final String LOG_TAG_SAPADAPTER_TRANSCOMMIT_START = "SAPAdapter事务提交或回滚开始";
    /**
     * @Fields LOG_TAG_SAPADAPTER_TRANSCOMMIT_END SAPAdapter事务提交或回滚结束
     */
    public static final String LOG_TAG_SAPADAPTER_TRANSCOMMIT_END = "SAPAdapter事务提交或回滚结束";
    /**
     * @Fields LOG_TAG_SAPADAPTER_GETTEMPLATE_START SAPAdapter获取模板开始
     */
    public static final String LOG_TAG_SAPADAPTER_GETTEMPLATE_START = "SAPAdapter获取模板开始";
    /**
     * @Fields LOG_TAG_SAPADAPTER_GETTEMPLATE_END SAPAdapter获取模板结束
     */
    public static final String LOG_TAG_SAPADAPTER_GETTEMPLATE_END = "SAPAdapter获取模板结束";

    /**
     * @Fields LOG_TAG_CREATESCENJOUR_START 创建前台流水记录开始
     */
    public static final String LOG_TAG_CREATESCENJOUR_START = "创建前台流水记录开始";
    /**
     * @Fields LOG_TAG_CREATESCENJOUR_END 创建前台流水记录结束
     */
    public static final String LOG_TAG_CREATESCENJOUR_END = "创建前台流水记录结束";
    /**
     * @Fields LOG_TAG_CREATECHANLNUM_START 创建渠道流水号开始
     */
    public static final String LOG_TAG_CREATECHANLNUM_START = "创建渠道流水号开始";
    /**
     * @Fields LOG_TAG_CREATECHANLNUM_END 创建渠道流水号结束
     */
    public static final String LOG_TAG_CREATECHANLNUM_END = "创建渠道流水号结束";

    /**
     * @Fields LOG_TAG_UPDATESCENJOUR_START 更新前台流水记录开始
     */
    public static final String LOG_TAG_UPDATESCENJOUR_START = "更新前台流水记录开始";
    /**
     * @Fields LOG_TAG_UPDATESCENJOUR_END 更新前台流水记录结束
     */
    public static final String LOG_TAG_UPDATESCENJOUR_END = "更新前台流水记录结束";
    /**
     * @Fields LOG_TAG_UPDATECHANLNUM_START 更新后台流水记录开始
     */
    public static final String LOG_TAG_UPDATECHANLNUM_START = "更新后台流水记录开始";
    /**
     * @Fields LOG_TAG_UPDATECHANLNUM_END 更新后台流水记录结束
     */
    public static final String LOG_TAG_UPDATECHANLNUM_END = "更新后台流水记录结束";

    /**
     * @Fields LOG_TAG_CREATEPECHANL_START 记录WEBSERVICE后台流水开始
     */
    public static final String LOG_TAG_CREATEPECHANL_START = "记录WEBSERVICE后台流水开始";
    /**
     * @Fields LOG_TAG_CREATEPECHANL_END 记录WEBSERVICE后台流水结束
     */
    public static final String LOG_TAG_CREATEPECHANL_END = "记录WEBSERVICE后台流水结束";
    /**
     * @Fields LOG_TAG_REVERSE_SAP_START SAP冲销开始
     */
    public static final String LOG_TAG_REVERSE_SAP_START = "SAP冲销开始";
    /**
     * @Fields LOG_TAG_REVERSE_SAP_END SAP冲销结束
     */
    public static final String LOG_TAG_REVERSE_SAP_END = "SAP冲销结束";
    /**
     * @Fields LOG_TAG_REVERSE_WEBSER_START WEBSERVICE冲销开始
     */
    public static final String LOG_TAG_REVERSE_WEBSER_START = "WEBSERVICE冲销开始";
    /**
     * @Fields LOG_TAG_REVERSE_WEBSER_END WEBSERVICE冲销结束
     */
    public static final String LOG_TAG_REVERSE_WEBSER_END = "WEBSERVICE冲销结束";
    /**
     * @Fields LOG_TAG_REVERSE_LOCALSER_START LOCALSERVICE冲销开始
     */
    public static final String LOG_TAG_REVERSE_LOCALSER_START = "LOCALSERVICE冲销开始";
    /**
     * @Fields LOG_TAG_REVERSE_LOCALSER_END LOCALSERVICE冲销结束
     */
    public static final String LOG_TAG_REVERSE_LOCALSER_END = "LOCALSERVICE冲销结束";

    /**
     * @Fields LOG_TAG_QUERYTERMBYIP_START 通过ip号码查询终端号开始
     */
    public static final String LOG_TAG_QUERYTERMBYIP_START = "通过ip号码查询终端号开始";
    /**
     * @Fields LOG_TAG_QUERYTERMBYIP_END 通过ip号码查询终端号结束
     */
    public static final String LOG_TAG_QUERYTERMBYIP_END = "通过ip号码查询终端号结束";

    /**
     * @Fields LOG_TAG_SECURITY_START xBank服务请求安保安全服务开始
     */
    public static final String LOG_TAG_SECURITY_START = "xBank服务请求安保安全服务开始";
    /**
     * @Fields LOG_TAG_SECURITY_END xBank服务请求安保安全服务结束
     */
    public static final String LOG_TAG_SECURITY_END = "xBank服务请求安保安全服务结束";

    /**
     * @Fields LOG_TAG_OPERATOR_START OPERATOR表查询开始
     */
    public static final String LOG_TAG_OPERATOR_START = "OPERATOR表查询开始";
    /**
     * @Fields LOG_TAG_OPERATOR_END OPERATOR表查询结束
     */
    public static final String LOG_TAG_OPERATOR_END = "OPERATOR表查询结束";

    /**
     * @Fields LOG_TAG_CASEINFO_START 尾箱查询开始
     */
    public static final String LOG_TAG_CASEINFO_START = "尾箱查询开始";
    /**
     * @Fields LOG_TAG_CASEINFO_END 尾箱查询结束
     */
    public static final String LOG_TAG_CASEINFO_END = "尾箱查询结束";

    /**
     * @Fields LOG_TAG_AUTHORITY_START 查询安保权限表开始
     */
    public static final String LOG_TAG_AUTHORITY_START = "查询安保权限表开始";
    /**
     * @Fields LOG_TAG_AUTHORITY_END 查询安保权限表结束
     */
    public static final String LOG_TAG_AUTHORITY_END = "查询安保权限表结束";

    /**
     * @Fields LOG_TAG_MAC_START MAC查询开始
     */
    public static final String LOG_TAG_MAC_START = "MAC查询开始";
    /**
     * @Fields LOG_TAG_MAC_END MAC查询表结束
     */
    public static final String LOG_TAG_MAC_END = "MAC查询表结束";
}

package com.garnofen.framework.base.cnc.transfer.mapping.head;

/**
 * 功能描述：报文头信息<br>
 * <br>
 * 
 */
public class HeadBean {
	/**
	 * 报文ID号
	 */
	protected String messageId = "";

	/**
	 * 报文序列号
	 */
	protected String messageSequence;

	/**
	 * 进出标识
	 */
	protected String iOFlag = "";

	/**
	 * 区域代码
	 */
	protected String senarioCode;

	/**
	 * 区域名称
	 */
	protected String senarioName = "";

	/**
	 *场景服务代码
	 */
	protected String serviceCode = "";

	/**
	 *场景服务名称
	 */
	protected String serviceName = "";

	/**
	 * 请求服务状态
	 */
	protected String requestStatusCode = "";

	/**
	 *请求服务状态描述
	 */
	protected String requestStatusCodeDesc = "";

	/**
	 * 请求流水号
	 */
	protected String requestID = "";

	/**
	 * 前台流水ID（用于事务操作，可用于断点重启）
	 */
	protected String frontJournalSequence = "";

	/**
	 * 域字典标识
	 */
	protected String domaindictFlag;

	/**
	 * 报文运行时间
	 */
	protected String runningTime;

	/**
	 * 路由
	 */
	protected RouteBean route = new RouteBean();

	/**
	 *安全
	 */
	protected SecurityBean security = new SecurityBean();

	/**
	 * 交互
	 */
	protected InteractionBean interaction = new InteractionBean();

	/**
	 * QOS流水标识
	 */
	protected QosBean qos = new QosBean();

	/**
	 * 响应服务状态代码
	 */
	protected String responseStatusCode;

	/**
	 *响应服务状态描述
	 */
	protected String responseStatusDesc;

	/**
	 * 后台流水（后台Server返回子流水序号，由开发人员根据自身需求进行定制）
	 */
	protected String backendJournalSequence;

	/**
	 * <RESERVE name="Channel" type="String" flag="I">6006</RESERVE> <RESERVE
	 * name="ChannelNo" type="String" flag="I">139</RESERVE> <RESERVE
	 * name="OrgCode" type="String" flag="I">139</RESERVE> 8B ISC_FLOWNO String
	 * null 400 ISC_TRANID String null 200 ISC约定的业务标识。 8B ISC_CLIENTID String
	 * null 30 调用客户端的标识编号。 8C ISC_COMMINTERFACE String null 25
	 * 报文互联方上送一级服务的接口ID 8D ISC_CALLER String null 16 报文互联方标识编号 8E
	 * ISC_CLIENTNODE String null 16 调用客户端节点计算机名称。 8F ISC_PHYSICSNODE String
	 * null 16 应用逻辑节点计算机名称 9A ISC_CONTEXTDATA_STATEVO String null 不限
	 * LSFile调试时使用：保存JDS特有数据对象。 9B ISC_RESPONSE_STATECODE String null 50
	 * 响应状态码。 9C ISC_RESPONSE_STATEINFO String null 400
	 * 响应具体信息,包括状态码对应的描述，或异常时的具体异常堆栈内容。（JDS的Web环境下不为空） 9D
	 * ISC_RESPONSE_DATATYPE String null 20 响应信息内容(DataBody)的数据交互模式：1-一般文本，2-flat格式，3-Java复杂对象系列化，默认 1
	 */
	protected ReserveBean reserve;

	/**
	 * 数据字典
	 */
	protected DictionaryBean dictionary;


	/**
	 * 功能描述：字典 <br>
	 * <br>
	 * 
	 * @return DictionaryBean
	 */
	public DictionaryBean getDictionary() {
		return dictionary;
	}

	/**
	 * 功能描述：字典 <br>
	 * <br>
	 * 
	 * @param dictionary 字典对象DictionaryBean
	 */
	public void setDictionary(DictionaryBean dictionary) {
		this.dictionary = dictionary;
	}

	/**
	 * 功能描述：后台流水 <br>
	 * <br>
	 * 
	 * @return 流水 String
	 */
	public String getBackendJournalSequence() {
		return backendJournalSequence;
	}

	/**
	 * 功能描述：后台流水 <br>
	 * <br>
	 * 
	 * @param v 流水 String
	 */
	public void setBackendJournalSequence(String v) {
		this.backendJournalSequence = v;
	}

	/**
	 * 功能描述：前台流水 <br>
	 * <br>
	 * 
	 * @return 流水 String
	 */
	public String getFrontJournalSequence() {
		return frontJournalSequence;
	}

	/**
	 * 功能描述：前台流水 <br>
	 * <br>
	 * 
	 * @param v 流水 String
	 */
	public void setFrontJournalSequence(String v) {
		this.frontJournalSequence = v;
	}

	/**
	 * 功能描述：获取交互 <br>
	 * <br>
	 * 
	 * @return InteractionBean
	 */
	public InteractionBean getInteraction() {
		return interaction;
	}

	/**
	 * 功能描述：设置 交互 <br>
	 * <br>
	 * 
	 * @param value 交互 InteractionBean
	 */
	public void setInteraction(InteractionBean value) {
		this.interaction = value;
	}

	/**
	 * 功能描述：获取进出标识 <br>
	 * <br>
	 * 
	 * @return String
	 */
	public String getIOFlag() {
		// The accessor pair is named IOFlag while the field is iOFlag; bean mapping uses the
		// accessor name.
		return iOFlag;
	}

	/**
	 * 功能描述：设置进出标识 <br>
	 * <br>
	 * 
	 * @param value 进出 标识String
	 */
	public void setIOFlag(String value) {
		this.iOFlag = value;
	}

	/**
	 * 功能描述：获取 报文ID号 <br>
	 * <br>
	 * 
	 * @return String
	 */
	public String getMessageId() {
		return messageId;
	}

	/**
	 * 功能描述：报文ID号 设置 <br>
	 * <br>
	 * 
	 * @param value 报文 ID号String
	 */
	public void setMessageId(String value) {
		this.messageId = value;
	}

	/**
	 * 功能描述：获取报文序列号 <br>
	 * <br>
	 * 
	 * @return String
	 */
	public String getMessageSequence() {
		// messageSequence, senarioCode, domaindictFlag, runningTime, responseStatusCode,
		// responseStatusDesc and backendJournalSequence default to null, unlike the other string
		// fields, which default to empty.
		return messageSequence;
	}

	/**
	 * 功能描述：报文序列号 设置 <br>
	 * <br>
	 * 
	 * @param value 报文 序列号String
	 */
	public void setMessageSequence(String value) {
		this.messageSequence = value;
	}

	/**
	 * 功能描述：获取QOS流水标识 <br>
	 * <br>
	 * 
	 * @return QosBean
	 */
	public QosBean getQos() {
		return qos;
	}

	/**
	 * 功能描述：设置QOS流水标识 <br>
	 * <br>
	 * 
	 * @param value QOS流水 标识QosBean
	 */
	public void setQos(QosBean value) {
		this.qos = value;
	}

	/**
	 * 功能描述：获取请求流水号 <br>
	 * <br>
	 * 
	 * @return String
	 */
	public String getRequestID() {
		return requestID;
	}

	/**
	 * 功能描述：设置 请求流水号 <br>
	 * <br>
	 * 
	 * @param value 请求 流水号String
	 */
	public void setRequestID(String value) {
		this.requestID = value;
	}

	/**
	 * 功能描述：请求服务状态 获取 <br>
	 * <br>
	 * 
	 * @return String
	 */
	public String getRequestStatusCode() {
		return requestStatusCode;
	}

	/**
	 * 功能描述：设置 请求服务状态 <br>
	 * <br>
	 * 
	 * @param value 请求 服务状态String
	 */
	public void setRequestStatusCode(String value) {
		this.requestStatusCode = value;
	}

	/**
	 * 功能描述：请求服务描述 获取 <br>
	 * <br>
	 * 
	 * @return String
	 */
	public String getRequestStatusCodeDesc() {
		return requestStatusCodeDesc;
	}

	/**
	 * 功能描述：请求服务描述 设置 <br>
	 * <br>
	 * 
	 * @param value 请求 服务描述String
	 */
	public void setRequestStatusCodeDesc(String value) {
		this.requestStatusCodeDesc = value;
	}

	/**
	 * 功能描述：响应服务状态 获取 <br>
	 * <br>
	 * 
	 * @return String
	 */
	public String getResponseStatusCode() {
		return responseStatusCode;
	}

	/**
	 * 功能描述：响应服务状态 设置 <br>
	 * <br>
	 * 
	 * @param value 响应 服务状态String
	 */
	public void setResponseStatusCode(String value) {
		this.responseStatusCode = value;
	}

	/**
	 * 功能描述：响应服务描述 获取 <br>
	 * <br>
	 * 
	 * @return String
	 */
	public String getResponseStatusDesc() {
		return responseStatusDesc;
	}

	/**
	 * 功能描述：响应服务描述 设置 <br>
	 * <br>
	 * 
	 * @param value 响应 服务描述String
	 */
	public void setResponseStatusDesc(String value) {
		this.responseStatusDesc = value;
	}

	/**
	 * 功能描述：获取路由 <br>
	 * <br>
	 * 
	 * @return RouteBean
	 */
	public RouteBean getRoute() {
		// route, security, interaction and qos start as new objects, so their getters are non-null
		// until set to null.
		return route;
	}

	/**
	 * 功能描述：设置路由 <br>
	 * <br>
	 * 
	 * @param value 路由RouteBean
	 */
	public void setRoute(RouteBean value) {
		this.route = value;
	}

	/**
	 * 功能描述：报文运行时间 获取 <br>
	 * <br>
	 * 
	 * @return 运行 时间String
	 */
	public String getRunningTime() {
		return runningTime;
	}

	/**
	 * 功能描述：设置报文运行时间<br>
	 * <br>
	 * 
	 * @param value 运行 时间String
	 */
	public void setRunningTime(String value) {
		this.runningTime = value;
	}

	/**
	 * 功能描述：获取安全 <br>
	 * <br>
	 * 
	 * @return SecurityBean
	 */
	public SecurityBean getSecurity() {
		return security;
	}

	/**
	 * 功能描述：设置安全 <br>
	 * <br>
	 * 
	 * @param value 安全SecurityBean
	 */
	public void setSecurity(SecurityBean value) {
		this.security = value;
	}

	/**
	 * 功能描述：区域代码 获取 <br>
	 * <br>
	 * 
	 * @return String
	 */
	public String getSenarioCode() {
		return senarioCode;
	}

	/**
	 * 功能描述：区域代码 设置 <br>
	 * <br>
	 * 
	 * @param value 区域 代码String
	 */
	public void setSenarioCode(String value) {
		this.senarioCode = value;
	}

	/**
	 * 功能描述：区域名称 获取 <br>
	 * <br>
	 * 
	 * @return String
	 */
	public String getSenarioName() {
		return senarioName;
	}

	/**
	 * 功能描述：区域名称 设置 <br>
	 * <br>
	 * 
	 * @param value 区域 名称String
	 */
	public void setSenarioName(String value) {
		this.senarioName = value;
	}

	/**
	 * 功能描述：场景服务代码 获取 <br>
	 * <br>
	 * 
	 * @return String
	 */
	public String getServiceCode() {
		return serviceCode;
	}

	/**
	 * 功能描述：场景服务代码 设置 <br>
	 * <br>
	 * 
	 * @param value 场景 服务代码String
	 */
	public void setServiceCode(String value) {
		this.serviceCode = value;
	}

	/**
	 * 功能描述：场景服务名称 获取 <br>
	 * <br>
	 * 
	 * @return String
	 */
	public String getServiceName() {
		return serviceName;
	}

	/**
	 * 功能描述：场景服务名称 设置 <br>
	 * <br>
	 * 
	 * @param value 场景 服务名称String
	 */
	public void setServiceName(String value) {
		this.serviceName = value;
	}


	
	/**
	 * 功能描述：获取域字典标识<br>
	 * <br>
	 * 
	 * @return String
	 */
	public String getDomaindictFlag() {
		return domaindictFlag;
	}
	
	/**
	 * 功能描述：设置域字典标识<br>
	 * <br>
	 * 
	 * @param domaindictFlag String
	 */
	public void setDomaindictFlag(String domaindictFlag) {
		this.domaindictFlag = domaindictFlag;
	}
	
	/**
	 * 功能描述：数据交互预留字段： J2EE环境可灵活定义<br>
	 * <br>
	 * 
	 * @return ReserveBean
	 */
	public ReserveBean getReserve() {
		// reserve and dictionary have no default and stay null until set.
		return reserve;
	}

	/**
	 * 功能描述：数据交互预留字段： J2EE环境可灵活定义<br>
	 * <br>
	 * 
	 * @param value ReserveBean
	 */
	public void setReserve(ReserveBean value) {
		this.reserve = value;
	}

}

/*
 * Carries the header data of a request or response message: a flat set of string fields for
 * service, scenario, journal sequence and status values, plus six nested nodes (Route, Qos,
 * Security, Interaction, Reserve, Dictionary). Route, Qos, Security and Interaction are created
 * with the object, while Reserve and Dictionary stay null until set, so callers must null-check
 * those two. clone gives a copy in which each non-null nested node is cloned separately, and every
 * node setter accepts null, which clone also tolerates.
 */
package com.garnofen.framework.base.cnc.transfer.reqres.reqresModel;

import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.headerModel.Dictionary;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.headerModel.Interaction;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.headerModel.Qos;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.headerModel.Reserve;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.headerModel.Route;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.headerModel.Security;

public class Header implements java.io.Serializable, Cloneable {
	/**
	 * Public, unlike Content.clone, so code outside this package can copy a header. super.clone
	 * first copies every field by reference, and the six lines below then swap each nested node
	 * for its own clone so that edits to the copy's route, qos and the other nodes do not reach
	 * the source; string fields need no such step because String is immutable.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		Header object = (Header) super.clone();
		object.route = this.route == null ? null : (Route) this.route.clone();
		object.qos = this.qos == null ? null : (Qos) this.qos.clone();
		object.security = this.security == null ? null : (Security) this.security.clone();
		object.interaction = this.interaction == null ? null : (Interaction) this.interaction.clone();
		// Reserve and Dictionary are null by default, so for a freshly built header these two
		// checks keep the null and skip the clone call.
		object.reserve = this.reserve == null ? null : (Reserve) this.reserve.clone();
		object.dictionary = this.dictionary == null ? null : (Dictionary) this.dictionary.clone();
		return object;
	}

	private String serviceDesc;
	private String funcCode;
	private String serviceToken;
	private String proxyServiceCode;
	private String proxyServiceName;
	private String printMessage;
	private String channelDate;
	/**
	 * Starts as "0" rather than null, so getStrTableMergeFlag returns "0" unless a setter has
	 * changed it; passing null to the setter removes that default.
	 */
	private String strTableMergeFlag = "0";
	private String senarioCode;// 服务场景号
	private String serviceCode;// 服务码
	private String serviceName;// 服务名称

	private String serviceJournalSequence;// 服务流水号
	private String frontJournalSequence;// 前端流水号
	private String backEndJournalSequence;// 后端流水号
	private String journalFlag;// 是否记流水日志标识
	private String exceptionFlag;// 异常服务现场化标识
	private String scannerPublicBatchSN;// 影像批次号
	private String serviceExceptionFlag;// 服务器/方法是否抛出服务端异常标志
	private String domainFlag;// 内外网服务标示
	private String requestID;// 本次请求标识
	private String senarioName;// 服务名称中文释义
	private String responseStatusCode;// 该节点代表响应状态编码
	private String requestStatusCodeDesc;// 该节点代表本次服务请求状态码描述。
	private String messageId;// 代表消息id
	private String mappingPath;// 分派路径
	private String verifyFlag;
	/**
	 * Follows the same rule as strTableMergeFlag: it is "0" until set, and a clone carries over
	 * whatever value is current.
	 */
	private String rollBackFlag = "0";
	private String processId;
	private String repeatFlag;
	private String cpcFlag;
	private String mockCaseId;
	private String tradeAction;// 融合服务类型
	private String productCode;// 产品码

	//
	// 属性
	//
	public String getServiceDesc() {
		return serviceDesc;
	}

	public void setServiceDesc(String serviceDesc) {
		this.serviceDesc = serviceDesc;
	}

	public String getFuncCode() {
		return funcCode;
	}

	public void setFuncCode(String funcCode) {
		this.funcCode = funcCode;
	}

	public String getServiceToken() {
		return serviceToken;
	}

	public void setServiceToken(String serviceToken) {
		this.serviceToken = serviceToken;
	}

	/**
	 * Under the JavaBeans naming rule this accessor pair exposes a property named
	 * proxy_ServiceCode, not proxyServiceCode, so any bean-based mapper or serializer sees that
	 * name; renaming the methods changes the property name.
	 */
	public String getProxy_ServiceCode() {
		return proxyServiceCode;
	}

	public void setProxy_ServiceCode(String proxyServiceCode) {
		this.proxyServiceCode = proxyServiceCode;
	}

	/**
	 * Uses the same naming as the proxy service code accessors, so the bean property is
	 * proxy_ServiceName.
	 */
	public String getProxy_ServiceName() {
		return proxyServiceName;
	}

	public void setProxy_ServiceName(String proxyServiceName) {
		this.proxyServiceName = proxyServiceName;
	}

	public String getPrintMessage() {
		return printMessage;
	}

	public void setPrintMessage(String printMessage) {
		this.printMessage = printMessage;
	}

	public String getChannelDate() {
		return channelDate;
	}

	public void setChannelDate(String channelDate) {
		this.channelDate = channelDate;
	}

	public String getStrTableMergeFlag() {
		return this.strTableMergeFlag;
	}

	public void setStrTableMergeFlag(String value) {
		this.strTableMergeFlag = value;
	}

	public String getSenarioCode() {
		return this.senarioCode;
	}

	public void setSenarioCode(String value) {
		this.senarioCode = value;
	}

	public String getServiceCode() {
		return this.serviceCode;
	}

	public void setServiceCode(String value) {
		this.serviceCode = value;
	}

	public String getServiceName() {
		return this.serviceName;
	}

	public void setServiceName(String value) {
		this.serviceName = value;
	}

	public String getServiceJournalSequence() {
		return this.serviceJournalSequence;
	}

	public void setServiceJournalSequence(String value) {
		this.serviceJournalSequence = value;
	}

	public String getFrontJournalSequence() {
		return this.frontJournalSequence;
	}

	public void setFrontJournalSequence(String value) {
		this.frontJournalSequence = value;
	}

	public String getBackEndJournalSequence() {
		return this.backEndJournalSequence;
	}

	public void setBackEndJournalSequence(String value) {
		this.backEndJournalSequence = value;
	}

	public String getJournalFlag() {
		return this.journalFlag;
	}

	public void setJournalFlag(String value) {
		this.journalFlag = value;
	}

	public String getExceptionFlag() {
		return this.exceptionFlag;
	}

	public void setExceptionFlag(String value) {
		this.exceptionFlag = value;
	}

	public String getScannerPublicBatchSN() {
		return this.scannerPublicBatchSN;
	}

	public void setScannerPublicBatchSN(String value) {
		this.scannerPublicBatchSN = value;
	}

	public String getServiceExceptionFlag() {
		return this.serviceExceptionFlag;
	}

	public void setServiceExceptionFlag(String value) {
		this.serviceExceptionFlag = value;
	}

	public String getDomainFlag() {
		return this.domainFlag;
	}

	public void setDomainFlag(String value) {
		this.domainFlag = value;
	}

	/**
	 * Created eagerly, so getRoute never returns null unless setRoute(null) was called; the same
	 * holds for qos, security and interaction below.
	 */
	private Route route = new Route();

	public Route getRoute() {
		return this.route;
	}

	/**
	 * Stores the given node by reference without copying, so the caller's object and this header
	 * share it until clone is used.
	 */
	public void setRoute(Route value) {
		this.route = value;
	}

	private Qos qos = new Qos();

	public Qos getQos() {
		return this.qos;
	}

	public void setQos(Qos value) {
		this.qos = value;
	}

	private Security security = new Security();

	public Security getSecurity() {
		return this.security;
	}

	public void setSecurity(Security value) {
		this.security = value;
	}

	private Interaction interaction = new Interaction();

	public Interaction getInteraction() {
		return this.interaction;
	}

	public void setInteraction(Interaction value) {
		this.interaction = value;
	}

	/**
	 * Has no initializer, unlike route or qos, so getReserve returns null until setReserve is
	 * called.
	 */
	private Reserve reserve;

	/**
	 * Also starts as null, so getDictionary returns null until setDictionary is called.
	 */
	private Dictionary dictionary;

	public Dictionary getDictionary() {
		return this.dictionary;
	}

	public void setDictionary(Dictionary value) {
		this.dictionary = value;
	}

	public String getRequestID() {
		return this.requestID;
	}

	public void setRequestID(String value) {
		this.requestID = value;
	}

	public String getSenarioName() {
		return this.senarioName;
	}

	public void setSenarioName(String value) {
		this.senarioName = value;
	}

	public String getResponseStatusCode() {
		return this.responseStatusCode;
	}

	public void setResponseStatusCode(String value) {
		this.responseStatusCode = value;
	}

	public Reserve getReserve() {
		return this.reserve;
	}

	public void setReserve(Reserve value) {
		this.reserve = value;
	}

	public String getRequestStatusCodeDesc() {
		return this.requestStatusCodeDesc;
	}

	public void setRequestStatusCodeDesc(String value) {
		this.requestStatusCodeDesc = value;
	}

	public String getMessageId() {
		return this.messageId;
	}

	public void setMessageId(String value) {
		this.messageId = value;
	}

	public String getMappingPath() {
		return this.mappingPath;
	}

	public void setMappingPath(String value) {
		this.mappingPath = value;
	}

	public String getVerifyFlag() {
		return this.verifyFlag;
	}

	public void setVerifyFlag(String value) {
		this.verifyFlag = value;
	}

	public String getRollBackFlag() {
		return this.rollBackFlag;
	}

	public void setRollBackFlag(String value) {
		this.rollBackFlag = value;
	}

	public String getProcessId() {
		return this.processId;
	}

	public void setProcessId(String value) {
		this.processId = value;
	}

	public String getRepeatFlag() {
		return this.repeatFlag;
	}

	public void setRepeatFlag(String value) {
		this.repeatFlag = value;
	}

	/**
	 * By the JavaBeans rule, a name whose first two letters are capitals keeps its case, so this
	 * pair exposes a property named CPCFlag while the field is cpcFlag.
	 */
	public String getCPCFlag() {
		return this.cpcFlag;
	}

	public void setCPCFlag(String value) {
		this.cpcFlag = value;
	}

	public String getMockCaseId() {
		return mockCaseId;
	}

	public void setMockCaseId(String mockCaseId) {
		this.mockCaseId = mockCaseId;
	}

	public String getTradeAction() {
		return tradeAction;
	}

	public void setTradeAction(String tradeAction) {
		this.tradeAction = tradeAction;
	}

	public String getProductCode() {
		return productCode;
	}

	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}

}

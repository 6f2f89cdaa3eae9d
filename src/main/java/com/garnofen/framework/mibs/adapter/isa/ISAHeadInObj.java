/*
 * Builds the outgoing request header as one pipe-delimited string. construct fills thirteen fields
 * from the request head's security data, request parameters, the current time and fixed codes,
 * then appends them in a fixed order, each followed by '|', so a built header ends with a
 * separator. The fields keep the last built values and are overwritten on each call.
 */
package com.garnofen.framework.mibs.adapter.isa;

import com.garnofen.framework.base.cnc.transfer.reqres.TransRecordHandle;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.Field;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.log4j.Logger;

public class ISAHeadInObj {
	private static final Logger logger = Logger.getLogger(ISAHeadInObj.class);
	private String organization;
	private String operator;
	private String channelDate;
	private String time;
	private String frontJournalSequence;
	private String sourceSystemCode;
	private String serviceCode;
	private String hostName;
	private String reservedFieldOne;
	private String reservedFieldTwo;
	private String transactionCode;
	private String agentCode;
	private String extendMemo;
	
	public String construct(TransRecordHandle transRecordHandle) {
		logger.info("组装请求头开始");
		this.organization = transRecordHandle.getRequestHead().getSecurity().getOrganization();
		this.operator = transRecordHandle.getRequestHead().getSecurity().getOperater();
		// A missing parameter field becomes an empty value, so its slot still holds its position
		// in the header.
		Field channelDateField = transRecordHandle.getRequestResultParameterField("channel_date");
		this.channelDate = channelDateField == null ? "" : channelDateField.getFieldRealityValue();
		// Only the current clock time to the second is sent, as six digits such as 143005; the
		// date comes from channel_date.
		SimpleDateFormat df = new SimpleDateFormat("HHmmss");// 设置日期格式
		this.time = df.format(new Date());
		this.frontJournalSequence = transRecordHandle.getRequestHead().getFrontJournalSequence();
		// Source, service and transaction codes are the same for every request; the two reserved
		// slots are sent empty.
		this.sourceSystemCode = "301";
		this.serviceCode = "1001";
		this.hostName = transRecordHandle.getRequestHead().getSecurity().getHostName();
		this.reservedFieldOne = "";
		this.reservedFieldTwo = "";
		this.transactionCode = "1301" + "SAMPLECORP" + "-" + "2009080000002599";
		Field catField = transRecordHandle.getRequestResultParameterField("BkAgentCode");
		this.agentCode = catField == null ? "" : catField.getFieldRealityValue();
		Field extField = transRecordHandle.getRequestResultParameterField("BkExtendMemo");
		this.extendMemo = extField == null ? "" : extField.getFieldRealityValue();
		logger.info("赋值头部字段结束。");
		// Append order defines the positions on the wire; with both reserved fields empty, three
		// consecutive '|' separate host name from transaction code.
		StringBuilder sb = new StringBuilder();
		appendField(sb, this.organization);
		appendField(sb, this.operator);
		appendField(sb, this.channelDate);
		appendField(sb, this.time);
		appendField(sb, this.frontJournalSequence);
		appendField(sb, this.sourceSystemCode);
		appendField(sb, this.serviceCode);
		appendField(sb, this.hostName);
		appendField(sb, this.reservedFieldOne);
		appendField(sb, this.reservedFieldTwo);
		appendField(sb, this.transactionCode);
		appendField(sb, this.agentCode);
		appendField(sb, this.extendMemo);
		logger.info("组装请求头结束");
		return sb.toString();
	}
	
	/**
	 * A null value is written as an empty field so positions after it do not shift. A value that
	 * itself contains '|' would shift every field after it, so such a value is refused.
	 */
	private static void appendField(StringBuilder sb,String fieldValue){
		if(null == fieldValue){
			fieldValue = "";
		}
		if(fieldValue.indexOf('|') >= 0){
			throw new IllegalArgumentException("字段值含有分割符");
		}
		sb.append(fieldValue).append('|');
	}
}

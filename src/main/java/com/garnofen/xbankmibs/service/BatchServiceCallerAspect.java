package com.garnofen.xbankmibs.service;

import com.garnofen.framework.base.IServiceCallerAspect;
import com.garnofen.framework.base.cnc.transfer.reqres.TransRecord;
import com.garnofen.framework.base.cnc.transfer.reqres.TransRecordHandle;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.Content;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.Field;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.ResultParameter;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.ResultTable;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.Row;

import java.util.ArrayList;
import java.util.List;

/**
 * A batch request (bean "&lt;ServiceCode&gt;_TRAN"): each row of the request table "Batch" becomes a
 * request of its own, with the row's ServiceCode field as its service code and the row's fields as
 * its parameters; the answers come back as the rows of the response table "Batch".
 */
public class BatchServiceCallerAspect implements IServiceCallerAspect {

	private static final String BATCH = "Batch";

	public List<TransRecord> callBefore(TransRecord transRecord) {
		List<TransRecord> records = new ArrayList<TransRecord>();
		ResultTable table = new TransRecordHandle(transRecord).getRequestResultTable(BATCH);
		// A request without a Batch table, or whose table has no rows element, is rejected.
		if (table == null || table.getRows() == null) {
			throw new IllegalArgumentException("批量请求缺少Batch表");
		}
		for (Row row : table.getRows().getRow()) {
			TransRecord sub;
			try {
				// Each sub-request is a clone of the batch record. Its content is then replaced,
				// so only this row's fields are sent.
				sub = (TransRecord) transRecord.clone();
			} catch (CloneNotSupportedException e) {
				throw new IllegalStateException(e);
			}
			sub.getRequest().setContent(new Content());
			// The ServiceCode field also stays among the sub-request's parameters, since every
			// field of the row is added.
			sub.getRequest().getHeader().setServiceCode(row.getField("ServiceCode").getFieldRealityValue());
			new TransRecordHandle(sub).addRequestParameterField(row.getField());
			records.add(sub);
		}
		return records;
	}

	/**
	 * The first sub-request's record answers for the batch; every sub-answer's parameters become
	 * one row of its response table "Batch".
	 */
	public TransRecord callAfter(List<TransRecord> transRecords) {
		// The first sub-record is reused as the batch answer. The rows follow the list's order.
		TransRecord result = transRecords.get(0);
		// The answers are collected before the result's content is replaced. Because the result is
		// the first sub-record, clearing it first would lose its own answer.
		List<Field[]> answers = new ArrayList<Field[]>();
		for (TransRecord sub : transRecords) {
			ResultParameter parameter = sub.getResponse().getContent().getResultParameter();
			// A sub-answer without parameters still gives an empty row, so the rows stay aligned
			// with the requests.
			answers.add(parameter == null ? new Field[0] : parameter.getFields().getField());
		}
		result.getResponse().setContent(new Content());
		TransRecordHandle handle = new TransRecordHandle(result);
		for (Field[] answer : answers) {
			handle.addResponseResultTableRowField(BATCH, answer);
		}
		return result;
	}
}

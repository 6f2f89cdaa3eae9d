package com.garnofen.framework.mibs.adapter;

import com.garnofen.framework.base.cnc.transfer.reqres.TransRecord;
import com.garnofen.framework.base.cnc.transfer.reqres.TransRecordHandle;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.Field;

/** Request records for the adapter tests. */
public class Records {

	/** A request of the service code from journal F0001, teller T001 of branch 0101. */
	public static TransRecord request(String serviceCode) {
		// Values set through the handle are expected to land in tr, which is returned.
		TransRecord tr = new TransRecord();
		TransRecordHandle handle = new TransRecordHandle(tr);
		handle.getRequestHead().setServiceCode(serviceCode);
		handle.getRequestHead().setFrontJournalSequence("F0001");
		handle.getRequestHead().getSecurity().setOrganization("0101");
		handle.getRequestHead().getSecurity().setOperater("T001");
		return tr;
	}

	/** Name, value, name, value ... */
	public static Field[] fields(String... namesAndValues) {
		// Integer division drops a trailing name without a value: 5 arguments give 2 fields.
		Field[] fields = new Field[namesAndValues.length / 2];
		for (int i = 0; i < fields.length; i++) {
			fields[i] = new Field();
			fields[i].setFieldName(namesAndValues[2 * i]);
			fields[i].setFieldRealityValue(namesAndValues[2 * i + 1]);
		}
		return fields;
	}
}

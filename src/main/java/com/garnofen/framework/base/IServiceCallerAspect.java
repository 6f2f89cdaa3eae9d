/*
 * Hooks around a call: one record becomes a list before, and a list becomes one record after.
 */
package com.garnofen.framework.base;

import com.garnofen.framework.base.cnc.transfer.reqres.TransRecord;

import java.util.List;

public interface IServiceCallerAspect {

	public List<TransRecord> callBefore(TransRecord transRecord);

	public TransRecord callAfter(List<TransRecord> transRecords);

}

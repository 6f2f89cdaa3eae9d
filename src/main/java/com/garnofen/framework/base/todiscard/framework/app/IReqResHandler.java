/*
 * Builds an object from a module code, an operation code and a TransRecord.
 */
package com.garnofen.framework.base.todiscard.framework.app;

import com.garnofen.framework.base.cnc.transfer.reqres.TransRecord;

public interface IReqResHandler {

	public Object factory(String moudelCode, String opCode, TransRecord transRecord);

}

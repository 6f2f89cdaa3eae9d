/*
 * Defines the adapter stage, which takes a record and an exception and returns the record, plus a
 * list-based variant.
 */
package com.garnofen.framework.base.todiscard.exception;

import com.garnofen.framework.base.cnc.transfer.reqres.TransRecord;

import java.util.List;

public interface IExceptionAdapter {

    public TransRecord call(TransRecord tr, ExceptionBase e);
	public List call( List tempList);

}

/*
 * Accepts an exception report as a built ExceptionBase, a raw exception, or a raw exception with a
 * message, returning the record each time.
 */
package com.garnofen.framework.base.todiscard.exception;

import com.garnofen.framework.base.cnc.transfer.reqres.TransRecord;

public interface IExceptionCapture {
  
  public TransRecord call(TransRecord tr, ExceptionBase e);
  public TransRecord call(TransRecord tr,Exception e);
  public TransRecord call(TransRecord tr,Exception e,String msg);
}

/*
 * Declares generic pretreatment of result strings, optionally per txsystem, and of records before
 * request or delete, returning T.
 */
package com.garnofen.framework.base.service.ipretreatment;

import com.garnofen.framework.base.BaseApp;

public interface IPretreatment<T> extends BaseApp {

    public T pretreatmentResult(String txsystem, String responsestring);

    public T pretreatmentResult(String responsestring);

    public T pretreatmentRequest(T record);

    public T pretreatmentDelete(T record);
}

/*
 * Lets an exception write itself into a transaction record and names the nested-field flags.
 * ExceptionBase marks its nested details field with "1", the structure flag.
 */
package com.garnofen.framework.base.todiscard.exception;

import com.garnofen.framework.base.cnc.transfer.reqres.TransRecord;

public interface IExceptionBase {

    public TransRecord transfoToTR(TransRecord tr);
    
    public static final String NESTED_FLAG_NON = "0";
    public static final String NESTED_FLAG_FOR_STRUCTURE= "1";
    public static final String NESTED_FLAG_FOR_TABLE = "2"; 

}

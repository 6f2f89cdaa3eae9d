/*
 * Provides a static entry point to exception handling. Each call fetches the component registered
 * as exceptionhandler, casts it to ExceptionHandler and forwards the record and exception to the
 * matching overload.
 */
package com.garnofen.framework.base.todiscard.exception;

import com.garnofen.framework.base.cnc.transfer.reqres.TransRecord;
import com.garnofen.framework.base.util.spring.Application;

public class ExceptionHandlerFactory {
    private static final ExceptionHandlerFactory instance =new ExceptionHandlerFactory();

    private ExceptionHandlerFactory() {
    }
    
    private static ExceptionHandlerFactory getInstance(){
        return instance;
    }
    public static void call(TransRecord tr, ExceptionBase e){
        getInstance();
        exceptionHandler().call(tr,e);
    }
    public static void call(TransRecord tr,Exception e){
        getInstance();
        exceptionHandler().call(tr,e);
    }
    public static void call(TransRecord tr,Exception e,String errorMsg){
        getInstance();
        exceptionHandler().call(tr,e,errorMsg);
    }

    /**
     * The lookup runs on every call, so the container from Application.getInstance() must hold
     * this component whenever these methods run. A component of another type fails with a
     * ClassCastException.
     */
    public static ExceptionHandler exceptionHandler(){
        return (ExceptionHandler) Application.getInstance()
                                             .getContainer()
                                             .getComponent("exceptionhandler");
    }
}

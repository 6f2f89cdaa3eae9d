/*
 * Shared constants for exception handlers: a web-service destination id and type codes 1 to 3.
 * These stand for the cancel-flow, sub-flow and web-service handlers.
 */
package com.garnofen.framework.base.exception;

/**
 * 此类中放置一些异常处理器的公用属性。
 */
public class ExceptionCommon {
    public static final String WEBSERVICE_DESTINATIONID = "000000005";

    /**
     * 撤销流程简单异常处理器
     */
    public final static int CANCLEFLOWSIMPLE_EXPHANDLER_TYPE = 1;
    /**
     * 调子流程异常处理器
     */
    public final static int CALLSUBEXPFLOW_EXPHANDLER_TYPE = 2;
    /**
     * 调Web Service异常处理器
     */
    public final static int CALLWS_EXPHANDLER_TYPE = 3;
}

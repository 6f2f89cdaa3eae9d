/*
 * Chooses and runs the concrete handler for one exception. call stores the exception, and
 * findHandler maps its handlerType to a component name and fetches that component from the
 * application container. The fetched handler is then invoked with the record.
 */
package com.garnofen.framework.base.todiscard.exception;

import com.garnofen.framework.base.cnc.transfer.reqres.TransRecord;
import com.garnofen.framework.base.util.spring.Application;

import org.apache.log4j.Logger;

/**
 * 描述：异常事件分发，根据异常的处理器类型从容器中获取对应的异常处理组件并调用
 */
public class ExceptionHandlerDespatcher implements IExceptionHandlerDespatcher {
    private static Logger logger =
        Logger.getLogger(ExceptionHandlerDespatcher.class.getCanonicalName());
    private IExceptionHandler exceptionHandler; //异常选择处理组件
    private ExceptionBase exception;

    public ExceptionHandlerDespatcher() {
        super();
    }

    /**
     * The exception is stored in the field first because findHandler reads it from there rather
     * than taking a parameter. Failures in lookup or in the handler, including a null handler when
     * nothing was fetched, are logged at info. tr is returned as passed in, possibly modified by
     * the handler.
     */
    public TransRecord call(TransRecord tr, ExceptionBase e) {
        IExceptionHandler eh = null;
        //异常对象实例化
        exception = e;
        try{eh = findHandler();
        /*
         * 4 - 调用异常事件处理组件
         */
        
            eh.call(tr, e);
            
        } catch (Exception ex) {
            logger.info("异常处理组件分发环节出错，出错信息：" + ex.toString());
        } 
        return tr;
    }
    
    /**
     * Returns null when no exception is stored or when the container lookup throws.
     */
    private IExceptionHandler findHandler(){
        //这里可以聚合扩展
        IExceptionHandler eh = null;
        //未知的处理器类型映射到缺省处理组件
        if(exception!=null){
            try{
            // Types 1 to 3 match the constants in IExceptionHandler, so handlerType 2, for
            // example, fetches callSubExpFlowHandler. Any other value, such as ExceptionBase's
            // default of -1, gets the same component as type 1.
            switch(exception.getHandlerType()){
            case 1://CANCLEFLOWSIMPLE_EXPHANDLER_TYPE:
                eh = (IExceptionHandler)Application.getInstance()
                .getContainer()
                .getComponent("cancleFlowSimpleHanler");
                break;
            case 2://CALLSUBEXPFLOW_EXPHANDLER_TYPE:
                eh = (IExceptionHandler)Application.getInstance()
                .getContainer()
                .getComponent("callSubExpFlowHandler");
                break;
            case 3://CALLWS_EXPHANDLER_TYPE:
                eh = (IExceptionHandler)Application.getInstance()
                        .getContainer()
                        .getComponent("callWSHandler");
                break;
            default:            
                eh = (IExceptionHandler)Application.getInstance()
                        .getContainer()
                        .getComponent("cancleFlowSimpleHanler");
                break;
            }
            } catch (Exception ex) {
                logger.info("获取异常处理组件出错，出错信息：" + ex.toString());
            }
        }
        return eh;
    }
    
    public IExceptionHandler getExceptionHandler() {
        return exceptionHandler;
    }

    public void setExceptionHandler(IExceptionHandler exceptionHandler) {
        this.exceptionHandler = exceptionHandler;
    }

    public ExceptionBase getException() {
        return exception;
    }

    public void setException(ExceptionBase exception) {
        this.exception = exception;
    }

    public TransRecord ansynCall(TransRecord tr, ExceptionBase e) {
        return null;
    }

    public TransRecord getAnsynCallResult(ExceptionBase e) {
        return null;
    }
}

/*
 * Captures failures in two ways: AspectJ around-advice wraps the endpoint call and callSign
 * methods, and three call overloads let other code report exceptions directly. When an endpoint
 * invocation throws, its stack trace is logged and a TransRecord is rebuilt from the request. The
 * throwable then goes through call(TransRecord, Exception), and the record's response is returned
 * as XML instead. Every call overload records the exception it handles in the exception field and
 * forwards it to the injected adapter.
 */
package com.garnofen.framework.base.todiscard.exception;

import com.garnofen.framework.base.cnc.transfer.reqres.BeanXMLMapping;
import com.garnofen.framework.base.cnc.transfer.reqres.TransRecord;
import com.garnofen.framework.base.service.log.XBankLoggerUtil;
import com.garnofen.framework.base.todiscard.framework.app.IReqResHandler;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.apache.log4j.Logger;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;

@Aspect
public class ExceptionCapture implements IExceptionCapture {
    private static Logger logger = Logger.getLogger(ExceptionCapture.class.getCanonicalName());
    private IExceptionAdapter exceptionAdapter;
    private IReqResHandler reqresHandler;
    private ExceptionBase exception;

    /**
     * On success the endpoint result passes through unchanged. Any Throwable from the endpoint,
     * errors included, is replaced by an error response built from the first argument.
     */
    @Around("execution(* com.garnofen.xbankmibs.service.endpoint.IEndpoint.call(Object))")
    public Object around(ProceedingJoinPoint jp) {
        logger.debug("EndpointCallMethod begin....");
        Object rtn = null;
        try {
            rtn = jp.proceed(jp.getArgs());
        } catch (Throwable e) {
            logSystemError(e);//记录错误日志
            rtn = buildErrorResponse(jp.getArgs()[0], e);//创建错误返回的xml
        }
        logger.debug("EndpointCallMethod end....");
        return rtn;
    }
    /**
     * Handles callSign the same way for any argument list, still treating the first argument as
     * the request.
     */
    @Around("execution(* com.garnofen.xbankmibs.service.endpoint.IEndpoint.callSign(..))")
    public Object aroundS(ProceedingJoinPoint jp) {
        logger.debug("EndpointCallSignMethod begin....");
        Object rtn = null;
        try {
            rtn = jp.proceed(jp.getArgs());
        } catch (Throwable e) {
            logSystemError(e);//记录错误日志
            rtn = buildErrorResponse(jp.getArgs()[0], e);//创建错误返回的xml
        }
        logger.debug("EndpointCallSignMethod end....");
        return rtn;
    }

    /**
     * Forwards an already classified exception to the adapter unchanged.
     */
    public TransRecord call(TransRecord tr, ExceptionBase e) {
        //1 - 保存外面传进来的e设置到本地
        exception = e;
        try {
            //2 - 调用异常事件适配
            exceptionAdapter.call(tr, e);
        } catch (Exception ex) {
            logger.info("异常处理组件出错，出错信息：" + ex.toString());
        }
        return tr;
    }

    /**
     * Prints the stack trace into a string and writes it to the SystemError logger and to log4j at
     * error level. Separate catches keep one logging failure from stopping the others. A null
     * throwable logs nothing.
     */
    private void logSystemError(Throwable e) {
        StringWriter w = null;
        PrintWriter pw = null;
        if (e != null) {
            try {
                w = new StringWriter();
                pw = new PrintWriter(w);
                e.printStackTrace(pw);
            } catch (Exception err) {
                logger.error(err.getLocalizedMessage());
            } finally {
                try {
                    XBankLoggerUtil.getXbankLogger("SystemError").writeSystemErrorMessage(w.toString());
                } catch (Exception err2) {
                    logger.error(err2.getLocalizedMessage());
                }
                if (w != null) {
                    try {
                    logger.error(w.toString());
                        w.close();
                    } catch (Exception err2) {
                        logger.error(err2.getLocalizedMessage());
                    }
                }
                if (pw != null) {
                    try {
                        pw.close();
                    } catch (Exception err2) {
                        logger.error(err2.getLocalizedMessage());
                    }
                }
            }
        }
    }

    /**
     * req is cast to String, so the first endpoint argument must be the request text. Because the
     * wrapper's type is Exception, the call(TransRecord, Exception) overload is selected.
     */
    private Object buildErrorResponse(Object req, Throwable localThrowable) {
        TransRecord tr =
            (TransRecord) reqresHandler.factory("request", (String) req, null);
        Exception ex = new Exception(localThrowable);
        call(tr, ex);
        return  BeanXMLMapping.AddtoXML("Response", tr.getResponse());
    }

    /**
     * Tags a raw exception as a system error with fixed codes. With no error-define flag set,
     * ExceptionBase.transfoToTR would name its result ErrorMessage_E-SE-000@ plus the exception
     * date. handlerType stays -1, so the despatcher uses its default handler. Adapter failures are
     * logged at info and tr is returned.
     */
    public TransRecord call(TransRecord tr, Exception e) {
        ExceptionBase eb = new ExceptionBase(e.getMessage(), e);
        eb.setEx(e);
        eb.setAsID("SYSTEM");   //应用服务ID		
        eb.setType("E");        //异常类型
        eb.setId("SE");         //异常标识
        eb.setNumber("000");    //异常序号
        eb.setDomain("SYS");    //所属模块
        exception = eb;
        try {
            //2 - 调用异常事件适配
            exceptionAdapter.call(tr, eb);
            
        } catch (Exception ex) {
            logger.info("异常处理组件出错，出错信息：" + ex.toString());
        }
        return tr;
    }

    /**
     * Carries the caller's message as both the exception message and errorMessageDefine. No codes
     * are set, so handlerType also stays -1.
     */
    public TransRecord call(TransRecord tr, Exception e, String msg) {
        ExceptionBase eb = new ExceptionBase(msg, e);
        eb.setErrorMessageDefine(msg);
        eb.setEx(e);
        exception = eb;
        eb.setErrorMessageDefine(msg);
        try {
            //2 - 调用异常事件适配
            exceptionAdapter.call(tr, eb);
            
        } catch (Exception ex) {
            logger.info("异常处理组件出错，出错信息：" + ex.toString());
        }
        return tr;
    }
    public ExceptionBase getException() {
        return exception;
    }

    public void setException(ExceptionBase exception) {
        this.exception = exception;
    }

    public IExceptionAdapter getExceptionAdapter() {
        return exceptionAdapter;
    }

    public void setExceptionAdapter(IExceptionAdapter exceptionAdapter) {
        this.exceptionAdapter = exceptionAdapter;
    }

    public IReqResHandler getReqresHandler() {
        return this.reqresHandler;
    }
    public void setReqresHandler(IReqResHandler reqresHandler) {
        this.reqresHandler = reqresHandler;
    }

}

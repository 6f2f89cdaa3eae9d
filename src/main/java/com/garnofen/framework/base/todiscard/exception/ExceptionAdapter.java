/*
 * Runs the middle stage of exception handling: given a transaction record and an exception, the
 * injected ICallhandler first rewrites the record, then the rule engine processes the exception,
 * and the rule engine's result goes to the handler despatcher. All three collaborators are
 * injected through setters and must be set before call runs. The rule engine's output stays in the
 * exception field until the next call.
 */
package com.garnofen.framework.base.todiscard.exception;

import com.garnofen.framework.base.cnc.transfer.reqres.TransRecord;
import com.garnofen.framework.base.todiscard.exception.handler.ICallhandler;

import java.util.List;

import org.apache.log4j.Logger;

public class ExceptionAdapter implements IExceptionAdapter {
    private static Logger logger =
        Logger.getLogger(ExceptionAdapter.class.getCanonicalName());
    private IExceptionRuleEngine ruleEngine;
    private IExceptionHandlerDespatcher handlerDespatcher;
    private ICallhandler callhandler;
    private ExceptionBase exception;
    public ExceptionAdapter() {
    }

    /**
     * Any Exception from the three steps, including one from an unset collaborator, is printed,
     * logged at info level and swallowed. tr is then returned, possibly only partly updated. The
     * despatcher receives the rule engine's result, not e itself.
     */
    public TransRecord call(TransRecord tr, ExceptionBase e) {
        try {
            //6通过callhandler处理tr中的异常数据
            changeException(tr, e);
            //7调用规则引擎
            exception = ruleEngine.call(e);
            //8调用任务分发组件
            handlerDespatcher.call(tr, exception);
        } catch (Exception ex) {
            ex.printStackTrace();
            logger.info("异常事件适配环节出错，出错信息：" + ex.toString());
        }
        return tr;
    }

    private void changeException(TransRecord tr, ExceptionBase e) {
        changeExceptionData(tr, e);
    }

    public void changeExceptionData(TransRecord tr, ExceptionBase e) {
        callhandler.operateTransRecord(tr, e);
    }

    /**
     * @return the ruleEngine
     */
    public IExceptionRuleEngine getExceptionRuleEngine() {
        return ruleEngine;
    }

    /**
     * @param ruleEngine the ruleEngine to set
     */
    public void setExceptionRuleEngine(IExceptionRuleEngine ruleEngine) {
        this.ruleEngine = ruleEngine;
    }

    public ExceptionBase getException() {
        return exception;
    }

    public void setException(ExceptionBase exception) {
        this.exception = exception;
    }

    public IExceptionHandlerDespatcher getExceptionHandlerDespatcher() {
        return handlerDespatcher;
    }

    public void setExceptionHandlerDespatcher(IExceptionHandlerDespatcher handlerDespatcher) {
        this.handlerDespatcher = handlerDespatcher;
    }

    /**
     * Returns null for every list; only the TransRecord overload does any work.
     */
    public List call(List tempparamlist) {
        return null;
    }

    public ICallhandler getIcallhandler() {
        return callhandler;
    }

    public void setIcallhandler(ICallhandler callhandler) {
        this.callhandler = callhandler;
    }
}

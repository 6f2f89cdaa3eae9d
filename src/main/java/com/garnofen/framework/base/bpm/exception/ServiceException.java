/*
 * BpmException subtype that can also carry a message id, a type and a separate message text. Each
 * is set through its setter after construction and stays null until then, since neither
 * constructor fills them.
 */
package com.garnofen.framework.base.bpm.exception;

public class ServiceException extends BpmException {
    private String msgId = null;
    private String type = null;
    private String exMessage = null;

    public ServiceException(String msg) {
        super(msg);
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getExMessage() {
        return exMessage;
    }

    public void setExMessage(String exMessage) {
        this.exMessage = exMessage;
    }

    public ServiceException(Throwable throwable) {
        super(throwable);
    }
}

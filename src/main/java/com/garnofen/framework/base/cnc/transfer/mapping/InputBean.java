/*
 * Holds one MessageBean, created when the InputBean is constructed, so getMessage returns a usable
 * bean until setMessage replaces it.
 */
package com.garnofen.framework.base.cnc.transfer.mapping;

public class InputBean {
    private MessageBean message = new MessageBean();
    public MessageBean getMessage() {
        return (MessageBean)  message;
    }

    //set the value for Message
    public void setMessage(MessageBean Message) {
        this.message = (MessageBean) Message;
    }
}

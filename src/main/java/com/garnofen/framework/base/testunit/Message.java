/*
 * A plain mutable holder whose getters return exactly what the matching setter last stored, with
 * no checks, so every field stays null until it is set.
 */
package com.garnofen.framework.base.testunit;

/**
 * <p>测试用例中的一个报文：ID、名称、类型和XML内容</p>
 */
public class Message {
    private String messageID;
    private String messageName;
    private String messageType;
    /**
     * Kept as a raw string; nothing here parses or validates the content.
     */
    private String content;

    public String getMessageID() {
        return messageID;
    }

    public void setMessageID(String messageID) {
        this.messageID = messageID;
    }

    public String getMessageName() {
        return messageName;
    }

    public void setMessageName(String messageName) {
        this.messageName = messageName;
    }

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}

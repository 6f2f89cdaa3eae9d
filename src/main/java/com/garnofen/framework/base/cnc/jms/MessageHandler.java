/*
 * Routes each IMessageHandler call to one of two injected collaborators: sends go to a
 * MessageSender, while receiving and durable-subscriber management go to a MessageReceiver. Both
 * fields are assigned only through setters, so they must be injected before any call, or the
 * delegation throws NullPointerException. Apart from choosing queue or topic, the class adds no
 * logic and passes arguments and results through unchanged.
 */
package com.garnofen.framework.base.cnc.jms;

/**
 * Description: Application-level service.
 */

public class MessageHandler implements IMessageHandler {
    /**
     * Every send call lands here, and its send methods open and close their own JMS connection for
     * each message.
     */
    private MessageSender sender;
    /**
     * Every receive and durable-subscriber call lands here; it is assigned only by setReceiver.
     */
    private MessageReceiver receiver;

    public Object call(boolean isDurable, String durableSubscriberName, String topicDestinationName, String selector) {
        return receiveTopicMessage(isDurable, durableSubscriberName, topicDestinationName, selector);
    }

    public Object callByMessageBean(boolean isDurable, String durableSubscriberName, String topicDestinationName, String selector) {
        return receiveTopicMessageByMessageBean(isDurable, durableSubscriberName, topicDestinationName, selector);
    }

    /**
     * When isQueue is true the message goes to the sender's queue destination, otherwise it is
     * published to its topic; the result is "success" or "fail", as returned by MessageSender's
     * bean-based methods.
     */
    public String call(boolean isQueue,Object bean, String title, boolean isAckMsg, Object content) {

        if(isQueue){
            return sendQueueMessage(bean,title,isAckMsg,content);
        }else{
            return sendTopicMessage(bean,title,isAckMsg,content);
        }
    }

    /**
     * Makes the same queue/topic choice, but here MessageSender returns the correlationId on
     * success and an empty string on failure, so an empty result means the send failed.
     */
    public String call(boolean isQueue, String correlationId, String messageType, String title, boolean isAckMsg, Object content) {

        if(isQueue){
            return sendQueueMessage(correlationId,messageType,title,isAckMsg,content);
        }else{
            return sendTopicMessage(correlationId,messageType,title,isAckMsg,content);
        }
    }

    public Object call(String queueDestinationName) {
        return receiveQueueMessage(queueDestinationName);
    }

    public Object callByMessageBean(String queueDestinationName) {
        return receiveQueueMessageByMessageBean(queueDestinationName);
    }

    /**
     * Passes its three arguments to the receiver in the order received and returns the receiver's
     * boolean unchanged.
     */
    public boolean createDurableSubscriber(String durableSubscriberName, String clientName, String selector) {
        return receiver.createDurableSubscriber(durableSubscriberName, clientName, selector);
    }

    public boolean destroyDurableSubscriber(String durableSubscriberName, String clientName) {
        return receiver.destroyDurableSubscriber(durableSubscriberName, clientName);
    }

    public MessageReceiver getReceiver() {
        return receiver;
    }

    public MessageSender getSender() {
        return sender;
    }

    /**
     * Each private helper below forwards to the receiver or sender method of the same name and
     * returns that result unchanged.
     */
    private Object receiveQueueMessage(String queueDestinationName) {
        return receiver.receiveQueueMessage(queueDestinationName);
    }

    private Object receiveQueueMessageByMessageBean(String queueDestinationName) {
        return receiver.receiveQueueMessageByMessageBean(queueDestinationName);
    }

    private Object receiveTopicMessage(boolean isDurable, String durableSubscriberName, String topicDestinationName, String selector) {
        return receiver.receiveTopicMessage(isDurable, durableSubscriberName, topicDestinationName, selector);
    }

    private Object receiveTopicMessageByMessageBean(boolean isDurable, String durableSubscriberName, String topicDestinationName, String selector) {
        return receiver.receiveTopicMessageByMessageBean(isDurable, durableSubscriberName, topicDestinationName, selector);
    }

    private String sendQueueMessage(Object bean, String title, boolean isAckMsg, Object content) {
        return sender.sendQueueMessage(bean,title,isAckMsg,content);
    }

    private String sendQueueMessage(String correlationId, String messageType, String title, boolean isAckMsg, Object content) {

        return sender.sendQueueMessage(correlationId,messageType,title,isAckMsg,content);
    }

    private String sendTopicMessage(Object bean, String title, boolean isAckMsg, Object content) {
        return sender.sendTopicMessage(bean,title,isAckMsg,content);
    }

    private String sendTopicMessage(String correlationId, String messageType, String title, boolean isAckMsg, Object content) {

        return sender.sendTopicMessage(correlationId,messageType,title,isAckMsg,content);
    }

    /**
     * The collaborators can be assigned only through these setters, so whatever wires this object
     * must call both of them before use.
     */
    public void setReceiver(MessageReceiver receiver) {
        this.receiver = receiver;
    }

    public void setSender(MessageSender sender) {
        this.sender = sender;
    }
}

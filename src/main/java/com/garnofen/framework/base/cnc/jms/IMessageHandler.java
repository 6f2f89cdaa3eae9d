/*
 * Declares messaging operations: sending to a queue or topic either from a bean's properties or
 * from a correlation id and message type, receiving from a queue or topic, and creating or
 * removing durable subscribers.
 */
package com.garnofen.framework.base.cnc.jms;

/**
 * Description: Application-level service.
 */

public interface IMessageHandler {

    /**
     * isQueue chooses queue delivery when true and topic delivery when false; both send overloads
     * return a String result.
     */
    public String call(boolean isQueue,Object bean, String headTitle, boolean isAckMsg, Object paramObject);

    public String call(boolean isQueue, String correlationId, String messageType, String headTitle, boolean isAckMsg, Object paramObject);

    public boolean createDurableSubscriber(String subName, String durableSubscriberName, String topicDestinationName);

    public boolean destroyDurableSubscriber(String durableSubscriberName, String topicDestinationName);

    public Object call(String queueDestinationName);

    public Object call(boolean isDurable, String durableSubscriberName, String topicDestinationName, String selector);

    public Object callByMessageBean(String queueDestinationName);

    public Object callByMessageBean(boolean isDurable, String durableSubscriberName, String topicDestinationName, String selector);

}

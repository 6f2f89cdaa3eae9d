/*
 * Sends JMS messages to one configured queue destination and one configured topic destination.
 * Every call opens a fresh connection, session and producer, and a finally block closes all three.
 * Message bodies come from the JmsTemplate's message converter; each message gets a "messageTitle"
 * string property, and the bean-based overloads also copy the bean's simple properties into typed
 * message properties. Time-to-live values come from the constructor or the two setters and are
 * read at send time. The correlation-id overloads return the id or an empty string, while the bean
 * overloads return "success" or "fail".
 */
package com.garnofen.framework.base.cnc.jms;

import java.util.Map;

import javax.jms.DeliveryMode;
import javax.jms.Destination;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueSender;
import javax.jms.QueueSession;
import javax.jms.Topic;
import javax.jms.TopicConnection;
import javax.jms.TopicPublisher;
import javax.jms.TopicSession;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.jms.core.JmsTemplate102;

/**
 * 消息发送
 * Description: Application-level service.
 */
public class MessageSender {
    private static Log log = LogFactory.getLog(MessageSender.class);
    /**
     * Only its connection factory and message converter are used; no message goes through the
     * template's own send methods.
     */
    private JmsTemplate102 jmsTemplate;
    /**
     * Must be a javax.jms.Queue, because the queue senders cast it to one; it also serves as the
     * reply-to destination when an acknowledgement is requested.
     */
    private Destination queueDestination;
    /**
     * Must be a javax.jms.Topic for the same reason, and it is likewise the reply-to destination
     * of acknowledged topic messages.
     */
    private Destination topicDestination;
    /**
     * Milliseconds passed to setTimeToLive; in JMS, 0 means the message never expires, and 60000
     * lets the provider discard it one minute after it is sent.
     */
    private long queueTimeToLive;     //队列消息有效时效
    private long topicTimeToLive;     //主题消息有效时效

    /**
     * Package-private, so only code in this package can construct a sender directly;
     * setQUEUE_OVER_TIME and setTOPIC_OVER_TIME can replace both values later.
     */
    MessageSender(long queueTimeToLive, long topicTimeToLive) {
        this.queueTimeToLive = queueTimeToLive;
        this.topicTimeToLive = topicTimeToLive;
    }

    /**
     * Returns correlationId after a send that completes without error and an empty string on any
     * exception; if correlationId is itself empty, the two outcomes look the same.
     */
    public String sendQueueMessage(String correlationId, String messageType, String title, boolean isAckMsg, Object content) {
        // Stays empty unless every step up to and including send() completes.
        String flag = "";
        QueueConnection queueConnection = null;
        QueueSession queueSession = null;
        QueueSender queueSender = null;
        try {
            //得到消息发布端Session
            queueConnection = (QueueConnection) jmsTemplate.getConnectionFactory().createConnection();
            // The session is non-transacted, so the message is delivered at send() with no commit
            // step; the acknowledge mode affects only consumers, and this session creates none.
            queueSession = queueConnection.createQueueSession(false, QueueSession.AUTO_ACKNOWLEDGE);
            //得到具体消息的发送器
            queueSender = queueSession.createSender((Queue) queueDestination);
            //封装消息主体
            Message message = jmsTemplate.getMessageConverter().toMessage(content, queueSession);

            // JMSType and JMSCorrelationID are header fields, while messageTitle is a custom
            // property; a receiver's message selector can match all three.
            message.setJMSType(messageType);

            //封装消息标识号
            message.setJMSCorrelationID(correlationId);

            //封装消息标题
            message.setStringProperty("messageTitle", title);

            // With isAckMsg, the reply-to header points back at the same queue the message is sent
            // to, so any reply lands on that queue.
            if (isAckMsg)
                message.setJMSReplyTo(queueDestination); //若接受方想回发消息，则用此方法设置目的地
            //消息超时时效
            queueSender.setTimeToLive(queueTimeToLive);
            // The time to live is set on the sender just before this call, so send() stamps the
            // message's expiration from queueTimeToLive.
            queueSender.send(message);
            log.info("---the queue message was send successful at " + new java.util.Date().toString() + "---");
            flag = correlationId;
        } catch (Exception ex) {
            // Any Exception is logged and swallowed here, including a ClassCastException when the
            // factory's connection or the destination is not of the queue type, and the empty
            // result is returned.
            log.error("---there is a error when sending a message, the error info is ：" + ex.getMessage() + "---");
            ex.printStackTrace();
        } finally {
            // Each close has its own try, so a failure closing the sender still lets the session
            // and connection close; the order reverses the order of creation.
            try {
                if (queueSender != null) {
                    queueSender.close();
                    log.debug("---close the queue sender successful---");
                }
            } catch (JMSException e) {
                log.error("---there is a error when closing the queue sender , and the error info is :" + e.getMessage() + "---");
                e.printStackTrace();
            }
            try {
                if (queueSession != null) {
                    queueSession.close();
                    log.debug("---close the queue session of sender successful---");
                }
            } catch (JMSException e) {
                log.error("---there is a error when closing the queue session of sender , and the error info is :" + e.getMessage() + "---");
                e.printStackTrace();
            }
            try {
                if (queueConnection != null) {
                    queueConnection.close();
                    log.debug("---close the queue connection successful---");
                }
            } catch (JMSException e) {
                log.error("---there is a error when closing the queue connection , and the error info is :" + e.getMessage() + "---");
                e.printStackTrace();
            }
        }
        return flag;
    }

    /**
     * Unlike the queue variant, this method catches only JMSException: a runtime exception, such
     * as a ClassCastException from the casts or a conversion failure, propagates to the caller
     * after the finally block closes whatever was opened.
     */
    public String sendTopicMessage(String correlationId, String messageType, String title, boolean isAckMsg, Object content) {
        TopicConnection topicConnection = null;
        TopicSession topicSession = null;
        TopicPublisher topicPublisher = null;
        try {
            //得到消息发布端Session
            topicConnection = (TopicConnection) jmsTemplate.getConnectionFactory().createConnection();
            // QueueSession.AUTO_ACKNOWLEDGE is the constant QueueSession inherits from Session, so
            // it gives the same mode for this topic session; the generic session is then cast to
            // TopicSession.
            topicSession = (TopicSession) topicConnection.createSession(false, QueueSession.AUTO_ACKNOWLEDGE);
            //得到具体消息的发送器
            topicPublisher = topicSession.createPublisher((Topic) topicDestination);
            //封装消息主体
            Message message = jmsTemplate.getMessageConverter().toMessage(content, topicSession);

            //封装消息标识号
            message.setJMSCorrelationID(correlationId);

            //封装消息标题
            message.setStringProperty("messageTitle", title);

            //设置消息服务类型，即设置消息标识
           message.setJMSType(messageType);

            // The reply-to header points at the same topic, so a reply would be published to that
            // topic.
            if (isAckMsg)
                message.setJMSReplyTo(topicDestination); //若接受方想回发消息，则用此方法设置目的地

            //消息超时时效
            topicPublisher.setTimeToLive(topicTimeToLive);
            // No delivery mode is set here, so the publisher's default applies, which JMS defines
            // as PERSISTENT.
            topicPublisher.publish(message);
            log.info("---the topic message was send successful at " + new java.util.Date().toString() + "---");
            //返回的是消息标识
            return correlationId;
        } catch (JMSException ex) {
            log.error("---there is a error when sending a message, the error info is ：" + ex.getMessage() + "---");
            ex.printStackTrace();
            return "";//返回发送信息不成功标识符
        } finally {
            // The publisher, session and connection close independently in reverse order of
            // creation, whether or not the publish succeeded.
            try {
                if (topicPublisher != null) {
                    topicPublisher.close();
                    log.debug("---close the topic subscriber successful---");
                }
            } catch (JMSException e) {
                log.error("---there is a error when closing the topic subscriber , and the error info is :" + e.getMessage() + "---");
                e.printStackTrace();
            }
            try {
                if (topicSession != null) {
                    topicSession.close();
                    log.debug("---close the topic session of sender successful---");
                }
            } catch (JMSException e) {
                log.error("---there is a error when closing the topic session of sender , and the error info is :" + e.getMessage() + "---");
                e.printStackTrace();
            }
            try {
                if (topicConnection != null) {
                    topicConnection.close();
                    log.debug("---close the topic connection successful---");
                }
            } catch (JMSException e) {
                log.error("---there is a error when closing the topic connection , and the error info is :" + e.getMessage() + "---");
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns "success" once send() returns and "fail" on any Exception; a failure while copying
     * bean properties does not count as a failure, because that block has its own catch.
     */
    public String sendQueueMessage(Object bean, String title, boolean isAckMsg, Object content) {
        // Starts as "fail" and becomes "success" only after send() returns.
        String flag = "fail";
        QueueConnection queueConnection = null;
        QueueSession queueSession = null;
        QueueSender queueSender = null;
        try {
            //得到消息发布端Session
            queueConnection = (QueueConnection) jmsTemplate.getConnectionFactory().createConnection();
            queueSession = queueConnection.createQueueSession(false, QueueSession.AUTO_ACKNOWLEDGE);
            //得到具体消息的发送器
            queueSender = queueSession.createSender((Queue) queueDestination);
            //封装消息主体
            Message message = jmsTemplate.getMessageConverter().toMessage(content, queueSession);

            //封装消息标题
            message.setStringProperty("messageTitle", title);
            //将bean的属性按类型放入消息属性
            try {
                // BeanUtils.describe renders each readable property as a String value keyed by
                // property name; null values are skipped below, so a property set to null adds no
                // message property.
                Map map = BeanUtils.describe(bean);
                Object[] keyset = map.keySet().toArray();
                for (int i = 0; i < keyset.length; i++) {
                    if( keyset[i] == null || map.get(keyset[i]) == null )
                        continue;

                    // The declared property type, not the String value, picks the setter: for an
                    // int property age = 42, describe yields "42", the type here is "int", and
                    // setIntProperty("age", 42) is called.
                    String type = PropertyUtils.getPropertyType(bean, keyset[i].toString()).getName();
                    if ( type.equals(String.class.getName()) ){
                        message.setStringProperty(keyset[i].toString(), map.get(keyset[i]).toString());
                    }else if ( type.equals(boolean.class.getName()) || type.equals(Boolean.class.getName()) ) {
                        // new Boolean(String) is true only for a case-insensitive "true", so any
                        // other text becomes false.
                        message.setBooleanProperty(keyset[i].toString(), new Boolean(map.get(keyset[i]).toString()) );
                    }else if ( type.equals(int.class.getName()) || type.equals(Integer.class.getName()) )  {
                        // The numeric wrappers parse the described string; a value that does not
                        // parse throws NumberFormatException, which ends the copy loop at that
                        // property.
                        message.setIntProperty(keyset[i].toString(), new Integer(map.get(keyset[i]).toString()) );
                    }else if ( type.equals(long.class.getName()) || type.equals(Long.class.getName()) )  {
                        message.setLongProperty(keyset[i].toString(), new Long(map.get(keyset[i]).toString()) );
                    }else if ( type.equals(double.class.getName()) || type.equals(Double.class.getName())) {
                        message.setDoubleProperty(keyset[i].toString(), new Double(map.get(keyset[i]).toString()) );
                    }else if ( type.equals(float.class.getName()) || type.equals(Float.class.getName()) ) {
                        message.setFloatProperty(keyset[i].toString(), new Float(map.get(keyset[i]).toString()) );
                    }else if ( type.equals(short.class.getName()) || type.equals(Short.class.getName()) ) {
                        message.setShortProperty(keyset[i].toString(), new Short(map.get(keyset[i]).toString()) );
                    }else if ( type.equals(byte.class.getName()) || type.equals(Byte.class.getName()) ) {
                        message.setByteProperty(keyset[i].toString(), new Byte(map.get(keyset[i]).toString()) );
                    }else {
                        // Any other type, such as java.lang.Class, char, a Date or a nested bean,
                        // is skipped with only a debug log.
                        log.debug("---the attribute of message bean don't support Object , so don't bring into message as a .---");
                    }
                }
            } catch (Exception ex) {
                // Because the catch sits here, a bad property stops further copying, but the
                // message is still sent with the properties already set.
                log.error("---there is a error when assembling the message , and the error info is : " + ex.getMessage() + "---");
            }
            if (isAckMsg)
                message.setJMSReplyTo(queueDestination); //若接受方想回发消息，则用此方法设置目的地
            //消息超时时效
            queueSender.setTimeToLive(queueTimeToLive);
            // Unlike the topic bean overload, no delivery mode is set, so the sender's default
            // applies.
            queueSender.send(message);
            log.info("---the queue message was send successful at " + new java.util.Date().toString() + "---");
            flag = "success";
        } catch (Exception ex) {
            log.error("---there is a error when sending a message, the error info is ：" + ex.getMessage() + "---");
            ex.printStackTrace();
        } finally {
            try {
                if (queueSender != null) {
                    queueSender.close();
                    log.debug("---close the queue sender successful---");
                }
            } catch (JMSException e) {
                log.error("---there is a error when closing the queue sender , and the error info is :" + e.getMessage() + "---");
                e.printStackTrace();
            }
            try {
                if (queueSession != null) {
                    queueSession.close();
                    log.debug("---close the queue session of sender successful---");
                }
            } catch (JMSException e) {
                log.error("---there is a error when closing the queue session of sender , and the error info is :" + e.getMessage() + "---");
                e.printStackTrace();
            }
            try {
                if (queueConnection != null) {
                    queueConnection.close();
                    log.debug("---close the queue connection successful---");
                }
            } catch (JMSException e) {
                log.error("---there is a error when closing the queue connection , and the error info is :" + e.getMessage() + "---");
                e.printStackTrace();
            }
        }
        return flag;
    }

    /**
     * Copies bean properties exactly as the queue bean overload does, but only a JMSException
     * reaches the outer catch and returns "fail"; runtime exceptions from the casts or the
     * conversion propagate after cleanup.
     */
    public String sendTopicMessage(Object bean, String title, boolean isAckMsg, Object content) {
        TopicConnection topicConnection = null;
        TopicSession topicSession = null;
        TopicPublisher topicPublisher = null;
        try {
            //得到消息发布端Session
            topicConnection = (TopicConnection) jmsTemplate.getConnectionFactory().createConnection();
            topicSession = (TopicSession) topicConnection.createSession(false, QueueSession.AUTO_ACKNOWLEDGE);
            //得到具体消息的发送器
            topicPublisher = topicSession.createPublisher((Topic) topicDestination);
            //封装消息主体
            Message message = jmsTemplate.getMessageConverter().toMessage(content, topicSession);

            //封装消息标题
            message.setStringProperty("messageTitle", title);

            //将bean的属性按类型放入消息属性
            try {
                // Uses the same copy rules as the queue bean overload: null values are skipped,
                // the declared type picks the typed setter, other types are ignored, and any
                // failure stops copying without stopping the publish.
                Map map = BeanUtils.describe(bean);
                Object[] keyset = map.keySet().toArray();
                for (int i = 0; i < keyset.length; i++) {
                    if( keyset[i] == null || map.get(keyset[i]) == null)
                        continue;
                    if (keyset[i] == null || map.get(keyset[i]) == null) {
                        continue;
                    }
                    String type = PropertyUtils.getPropertyType(bean, keyset[i].toString()).getName();
                    if ( type.equals(String.class.getName()) ){
                        message.setStringProperty(keyset[i].toString(), map.get(keyset[i]).toString());
                    }else if ( type.equals(boolean.class.getName()) || type.equals(Boolean.class.getName()) ) {
                        message.setBooleanProperty(keyset[i].toString(), new Boolean(map.get(keyset[i]).toString()) );
                    }else if ( type.equals(int.class.getName()) || type.equals(Integer.class.getName()) )  {
                        message.setIntProperty(keyset[i].toString(), new Integer(map.get(keyset[i]).toString()) );
                    }else if ( type.equals(long.class.getName()) || type.equals(Long.class.getName()) )  {
                        message.setLongProperty(keyset[i].toString(), new Long(map.get(keyset[i]).toString()) );
                    }else if ( type.equals(double.class.getName()) || type.equals(Double.class.getName())) {
                        message.setDoubleProperty(keyset[i].toString(), new Double(map.get(keyset[i]).toString()) );
                    }else if ( type.equals(float.class.getName()) || type.equals(Float.class.getName()) ) {
                        message.setFloatProperty(keyset[i].toString(), new Float(map.get(keyset[i]).toString()) );
                    }else if ( type.equals(short.class.getName()) || type.equals(Short.class.getName()) ) {
                        message.setShortProperty(keyset[i].toString(), new Short(map.get(keyset[i]).toString()) );
                    }else if ( type.equals(byte.class.getName()) || type.equals(Byte.class.getName()) ) {
                        message.setByteProperty(keyset[i].toString(), new Byte(map.get(keyset[i]).toString()) );
                    }else {
                        log.debug("---the attribute of message bean don't support Object , so don't bring into message as a .---");
                    }
                }
            } catch (Exception ex) {
                log.error("---there is a error when assembling the message , and the error info is : " + ex.getMessage() + "---");
            }

            if (isAckMsg)
                message.setJMSReplyTo(topicDestination); //若接受方想回发消息，则用此方法设置目的地
            //消息超时时效
            topicPublisher.setTimeToLive(topicTimeToLive);
            // Only this overload sets the delivery mode explicitly; PERSISTENT asks the provider
            // not to lose the message on a provider failure before its time to live runs out.
            topicPublisher.setDeliveryMode(DeliveryMode.PERSISTENT);
            topicPublisher.publish(message);
            log.info("---the topic message was send successful at " + new java.util.Date().toString() + "---");
            return "success";
        } catch (JMSException ex) {
            // This catch logs only the exception message, with no stack trace, unlike the other
            // send failures.
            log.error("发送消息时出错，出错信息为：" + ex.getMessage());
            return "fail";
        } finally {
            try {
                if (topicPublisher != null) {
                    topicPublisher.close();
                    log.debug("---close the topic subscriber successful---");
                }
            } catch (JMSException e) {
                log.error("---there is a error when closing the topic subscriber , and the error info is :" + e.getMessage() + "---");
                e.printStackTrace();
            }
            try {
                if (topicSession != null) {
                    topicSession.close();
                    log.debug("---close the topic session of sender successful---");
                }
            } catch (JMSException e) {
                log.error("---there is a error when closing the topic session of sender , and the error info is :" + e.getMessage() + "---");
                e.printStackTrace();
            }
            try {
                if (topicConnection != null) {
                    topicConnection.close();
                    log.debug("---close the topic connection successful---");
                }
            } catch (JMSException e) {
                log.error("---there is a error when closing the topic connection , and the error info is :" + e.getMessage() + "---");
                e.printStackTrace();
            }
        }
    }

    /**
     * 将异常堆栈信息转换为String 类型
     * @param throwable Throwable
     * @return String
     */
    public static String getException(Throwable throwable) {
        // Renders the full printStackTrace output, causes included, into a String; a null
        // throwable yields null rather than an empty string.
        if (throwable != null) {
            java.io.StringWriter stringWriter = new java.io.StringWriter();
            throwable.printStackTrace(new java.io.PrintWriter(stringWriter));
            return stringWriter.toString();
        } else {
            return null;
        }
    }


    public JmsTemplate102 getJmsTemplate() {
        return jmsTemplate;
    }

    /**
     * Must be set before any send, because every send reads the connection factory and the message
     * converter from it.
     */
    public void setJmsTemplate(JmsTemplate102 jmsTemplate1) {
        jmsTemplate = jmsTemplate1;
    }

    public Destination getQueueDestination() {
        return queueDestination;
    }

    /**
     * Each queue send reads this field at call time, so replacing it redirects later sends.
     */
    public void setQueueDestination(Destination queueDestination1) {
        queueDestination = queueDestination1;
    }

    public Destination getTopicDestination() {
        return topicDestination;
    }

    public void setTopicDestination(Destination topicDestination1) {
        topicDestination = topicDestination1;
    }


    /**
     * Overrides the constructor's queue time to live, in milliseconds; the value is read just
     * before each send.
     */
    public void setQUEUE_OVER_TIME(long QUEUE_OVER_TIME) {
        this.queueTimeToLive = QUEUE_OVER_TIME;
    }


    /**
     * Does the same for topic messages, read just before each publish.
     */
    public void setTOPIC_OVER_TIME(long TOPIC_OVER_TIME) {
        this.topicTimeToLive = TOPIC_OVER_TIME;
    }
}

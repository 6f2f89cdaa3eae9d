/*
 * Sends JMS messages through a lazily built singleton. The first getInstance call looks up a queue
 * connection factory and a destination by JNDI name on a WebLogic provider URL. It then builds a
 * JmsTemplate with a time-to-live and stores the template and destination in static fields. Later
 * calls return the same instance and ignore their arguments. sendMessage reads those static
 * fields, so getInstance must succeed before any message is sent.
 */
package com.garnofen.framework.base.util.jms;

import java.util.Hashtable;

import javax.jms.Destination;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.QueueConnectionFactory;
import javax.jms.Session;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.apache.log4j.Logger;
import org.springframework.jms.core.JmsTemplate;
import org.springframework.jms.core.MessageCreator;

public class JMSFactory {
    private static final Logger logger = Logger.getLogger(JMSFactory.class);
    private static JMSFactory instance = null;
    private static final String initialContextFactory = "weblogic.jndi.WLInitialContextFactory";
    private static JmsTemplate jmsTemplate = null;
    private static Destination destination = null;

    public static JMSFactory getInstance(String strProviderUrl, String strQcfName,
                                         String strQueueName, long expirationDate)
            throws JMSException, NamingException {
        // Only the first call does the lookups. If a lookup throws, instance stays null and the
        // next call repeats the whole setup.
        if (instance == null) {
            Hashtable inittable = new Hashtable();
            inittable.put("java.naming.factory.initial", initialContextFactory);
            inittable.put("java.naming.provider.url", strProviderUrl);

            InitialContext ctx = new InitialContext(inittable);

            QueueConnectionFactory qcf = (QueueConnectionFactory) ctx.lookup(strQcfName);
            destination = (Destination) ctx.lookup(strQueueName);
            jmsTemplate = new JmsTemplate(qcf);
            // Explicit QoS must be on, or JmsTemplate ignores the time-to-live set next. JMS reads
            // that value as milliseconds.
            jmsTemplate.setExplicitQosEnabled(true);
            jmsTemplate.setTimeToLive(expirationDate);
            instance = new JMSFactory();
        }

        return instance;
    }

    public void sendMessage(final String name, final String value) throws JMSException {
        JMSFactory.jmsTemplate.send(
                destination,
                new MessageCreator() {
                    public Message createMessage(Session session) throws JMSException {
                        // The body is an empty string converted by the template's converter, and
                        // the data travels in the JMS type and a string property. For example,
                        // sendMessage("status", "ok") gives JMSType "status" and property
                        // status=ok.
                        Message message = JMSFactory.getJmsTemplate().getMessageConverter().toMessage("", session);
                        message.setJMSType(name);
                        message.setStringProperty(name, value);
                        return message;
                    }
                });
    }

    /**
     * Lets the anonymous MessageCreator reach the static template.
     */
    static JmsTemplate getJmsTemplate() {
        return jmsTemplate;
    }
}

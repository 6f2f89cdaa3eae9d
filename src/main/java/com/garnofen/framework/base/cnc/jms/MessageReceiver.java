/*
 * Pulls waiting messages from a JMS queue or topic on request, returns them as flat lists, and
 * creates or removes durable topic subscriptions. Each public operation opens its own connection
 * from the factory held by the injected JmsTemplate102 and creates a non-transacted,
 * auto-acknowledge session. It then drains every message that arrives within 1 ms of each receive,
 * converts each body with the template's message converter, and closes the consumer, session and
 * connection in that order. No JMS object outlives a call. The only shared state is the template
 * and the two destinations, which must be set through the setters before any receive or
 * subscription method runs.
 */
package com.garnofen.framework.base.cnc.jms;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import javax.jms.Destination;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueReceiver;
import javax.jms.QueueSession;
import javax.jms.Session;
import javax.jms.Topic;
import javax.jms.TopicConnection;
import javax.jms.TopicSession;
import javax.jms.TopicSubscriber;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.jms.core.JmsTemplate102;

public class MessageReceiver implements MessageListener {

	private static Log log = LogFactory.getLog(MessageReceiver.class);
	
	/**
	 * Supplies both the connection factory that every method opens connections from and the
	 * converter that turns each received message into an object. If it is null, the receive
	 * methods and createDurableSubscriber end in their catch blocks, while
	 * destroyDurableSubscriber lets the NullPointerException reach its caller.
	 */
	private JmsTemplate102 jmsTemplate;

	// Queue Destination
	private Destination queueDestination;

	// Topic Destination
	private Destination topicDestination;
	
	Object firstValue = null;
	
	Object secondValue = null;
	
	private static final long serialVersionUID = 1L;
	
	public MessageReceiver()
	{
	}
	
	/**
	 * Returns a flat list that holds three entries per message, in arrival order: JMSType, the
	 * messageTitle string property, then the converted body. For example, two waiting messages
	 * give six entries, and the second message's body sits at index 5, so callers must read the
	 * list in steps of three.
	 */
	public Object receiveQueueMessage(String strMessageSelector)
	{
		ArrayList returnResult = null;
		List msgList = new ArrayList();
		Message msg=null;
		
      	QueueConnection queueReceiverConnection = null;
      	QueueSession queueReceiverSession = null;
      	QueueReceiver receiver = null;
		
		try
		{
			// The cast needs the factory to produce a QueueConnection. Otherwise the
			// ClassCastException is caught below, and the method returns null because no message
			// has been collected yet.
			queueReceiverConnection = (QueueConnection)jmsTemplate.getConnectionFactory().createConnection();
			// With auto-acknowledge, each message is acknowledged as receive hands it over. A
			// message already taken is gone from the queue even if a later step throws, which is
			// why the catch keeps whatever msgList already holds.
			queueReceiverSession = queueReceiverConnection.createQueueSession(false, Session.AUTO_ACKNOWLEDGE);
			// A null selector takes every message on the queue. A selector expression limits the
			// drain to matching messages and leaves the rest queued for other calls.
			receiver = queueReceiverSession.createReceiver((Queue)queueDestination, strMessageSelector);
			
			log.debug("---the message selector is :"+strMessageSelector+"---");
			// Delivery starts only after start(). Without this call every receive would return
			// null, the loop would never run, and the method would return an empty list.
			queueReceiverConnection.start();
			log.debug("---perform the queueConnection.start()---");
			// Waits at most 1 ms. A message that arrives later is left for a later call, so an
			// empty result only means nothing was ready at that moment.
			msg = receiver.receive(1L);
			log.debug("---the message was received successfully---");
			
			// 逐条取出消息，直到1毫秒内没有新消息为止
			while(msg!=null) 
			{
				// JMSType and getStringProperty return null when the sender left them unset, so
				// null entries can appear in the list while keeping its three-entry stride.
				String columnName = msg.getJMSType();
				String curValue = msg.getStringProperty("messageTitle");
				// If conversion throws, control jumps to the catch before the adds below. That
				// message is then left out, and only the triples for earlier messages are
				// returned.
				Object msgObj = jmsTemplate.getMessageConverter().fromMessage(msg);
				// These three adds must stay together and in this order, because callers find each
				// field by its position in the triple.
				msgList.add(columnName);
				msgList.add(curValue);
				msgList.add(msgObj);

				msg = receiver.receive(1L);
			}
			
			// On an exception this line is skipped; the catch still returns the messages already
			// received and converted, and returns null only when none were, so callers must tell
			// null (failure) from an empty list (nothing waiting).
			returnResult = (ArrayList)msgList;
		}
		catch(Exception e)
		{
			log.error("---there is a error when receiving queue message (performing receiveQueueMessage) , the error info is ："+e.getMessage()+"---");
			e.printStackTrace();
			if(!msgList.isEmpty())
			{
				returnResult = (ArrayList)msgList;
			}
		}
		finally
		{
			
			// Each close has its own try, so a failure closing the receiver or the session is
			// logged and the later closes still run. Closing the connection last releases the
			// session and receiver it owns.
			try
			{
				if(receiver!=null)
				{
					receiver.close();
					log.debug("---close the queue receiver successful---");
				}
			}
			catch (JMSException e1)
			{
				log.error("---there is a error when closing the queue receiver , and the error info is :"+e1.getMessage()+"---");
				e1.printStackTrace();
			}
			
			try
			{
				if(queueReceiverSession!=null)
				{
					queueReceiverSession.close();
					log.debug("---close the queue session of receiver successful---");
				}
			}
			catch (JMSException e1)
			{
				log.error("---there is a error when closing the queue session of receiver , and the error info is :"+e1.getMessage()+"---");
				e1.printStackTrace();
			}
			
			
			try
			{
				if(queueReceiverConnection!=null)
				{
					queueReceiverConnection.close();
					log.debug("---close the queue connection successful---");
				}
			}
			catch (JMSException e1)
			{
				log.error("---there is a error when closing the queue connection , and the error info is :"+e1.getMessage()+"---");
				e1.printStackTrace();
			}
		}
		
		// The declared type is Object, so callers must cast it to a List. Null means the call
		// failed before any message was collected.
		return (Object)returnResult;
	}

	
	/**
	 * Works like receiveQueueMessage but stores two entries per message, the messageTitle property
	 * and then the converted body, with no JMSType. Three waiting messages give six entries, and
	 * the third body is at index 5. The partial-result rule on failure is the same.
	 */
	public Object receiveQueueMessageByMessageBean(String strMessageSelector)
	{
		ArrayList returnResult = null;
		List msgList = new ArrayList();
		Message msg=null;
		
      	QueueConnection queueReceiverConnection = null;
      	QueueSession queueReceiverSession = null;
      	QueueReceiver receiver = null;
		
		try
		{
			queueReceiverConnection = (QueueConnection)jmsTemplate.getConnectionFactory().createConnection();
			queueReceiverSession = queueReceiverConnection.createQueueSession(false, Session.AUTO_ACKNOWLEDGE);
			receiver = queueReceiverSession.createReceiver((Queue)queueDestination, strMessageSelector);
			
			log.debug("---the message selector is :"+strMessageSelector+"---");
			queueReceiverConnection.start();
			log.debug("---perform the queueConnection.start()---");
			msg = receiver.receive(1L);
			log.debug("---the message was received successfully---");
			
			while(msg!=null) 
			{
				String curValue = msg.getStringProperty("messageTitle");
				Object msgBean = jmsTemplate.getMessageConverter().fromMessage(msg);
				
				msgList.add(curValue);
				msgList.add(msgBean);

				msg = receiver.receive(1L);
			}
			
			returnResult = (ArrayList)msgList;
		}
		catch(Exception e)
		{
			log.error("---there is a error when receiving queue message (performing receiveQueueMessageByMessageBean) , the error info is ："+e.getMessage()+"---");
			e.printStackTrace();
			if(!msgList.isEmpty())
			{
				returnResult = (ArrayList)msgList;
			}
		}
		finally
		{
			
			try
			{
				if(receiver!=null)
				{
					receiver.close();
					log.debug("---close the queue receiver successful---");
				}
			}
			catch (JMSException e1)
			{
				log.error("---there is a error when closing the queue receiver , and the error info is :"+e1.getMessage()+"---");
				e1.printStackTrace();
			}
			
			try
			{
				if(queueReceiverSession!=null)
				{
					queueReceiverSession.close();
					log.debug("---close the queue session of receiver successful---");
				}
			}
			catch (JMSException e1)
			{
				log.error("---there is a error when closing the queue session of receiver , and the error info is :"+e1.getMessage()+"---");
				e1.printStackTrace();
			}
			
			
			try
			{
				if(queueReceiverConnection!=null)
				{
					queueReceiverConnection.close();
					log.debug("---close the queue connection successful---");
				}
			}
			catch (JMSException e1)
			{
				log.error("---there is a error when closing the queue connection , and the error info is :"+e1.getMessage()+"---");
				e1.printStackTrace();
			}
		}
		
		return (Object)returnResult;
	}	

	
	
	
	/**
	 * Sets the client ID, subscribes to the topic destination, and drains it into
	 * messageTitle/body pairs like receiveQueueMessageByMessageBean. Only the durable branch uses
	 * SubscriptionName and strMessageSelector. A non-durable subscriber takes every message, but
	 * only those published after it is created within this call. The durable branch can also
	 * return messages the broker kept for the subscription while no subscriber was open.
	 */
	public Object receiveTopicMessage(boolean DurableSubscription, String ClientID, String SubscriptionName, String strMessageSelector)
	{
		ArrayList returnResult = null;
		List msgList = new ArrayList();
		Message msg=null;
		
      	TopicConnection topicReceiverConnection = null;
      	TopicSession topicReceiverSession = null;
      	TopicSubscriber subscriber = null;
		
		try
		{
			topicReceiverConnection = (TopicConnection)jmsTemplate.getConnectionFactory().createConnection();
			// In JMS the client ID must be set right after the connection is created. Together
			// with SubscriptionName it names the durable subscription, so a caller must pass the
			// same pair that was used in createDurableSubscriber. If another open connection
			// already holds this ID, the provider throws and the catch returns null.
			topicReceiverConnection.setClientID(ClientID);
			log.debug("---the ClientID : "+ClientID+" was setted to this connection successfully---");
			topicReceiverSession = topicReceiverConnection.createTopicSession(false, Session.AUTO_ACKNOWLEDGE);
			// The final false is noLocal, so messages published on this same connection are
			// delivered as well.
			if(DurableSubscription)
				subscriber = topicReceiverSession.createDurableSubscriber((Topic)topicDestination,SubscriptionName,strMessageSelector,false);
			else
				subscriber = topicReceiverSession.createSubscriber((Topic)topicDestination);
			
			topicReceiverConnection.start();
			log.debug("---perform the topicConnection.start()---");
			msg = subscriber.receive(1L);
			log.debug("---the message was received successfully---");
			
			while(msg!=null) 
			{
				//获得messageTitle
				String curValue = msg.getStringProperty("messageTitle");
				Object msgBean = jmsTemplate.getMessageConverter().fromMessage(msg);
				msgList.add(curValue);
				msgList.add(msgBean);

				msg = subscriber.receive(1L);
			}
			//msgList 包含了messageTitle和相应的对象
			returnResult = (ArrayList)msgList;
		}
		catch(Exception e)
		{
			log.error("---there is a error when receiving topic message (performing receiveTopicMessage) , the error info is ："+e.getMessage()+"---");
			e.printStackTrace();
			if(!msgList.isEmpty())
			{
				returnResult = (ArrayList)msgList;
			}
		}
		finally
		{
			
			try
			{
				if(subscriber!=null)
				{
					subscriber.close();
					log.debug("---close the topic receiver subscriber successful---");
				}
			}
			catch (JMSException e1)
			{
				log.error("---there is a error when closing the topic subscriber , and the error info is :"+e1.getMessage()+"---");
				e1.printStackTrace();
			}
			
			try
			{
				if(topicReceiverSession!=null)
				{
					topicReceiverSession.close();
					log.debug("---close the topic session of receiver successful---");
				}
			}
			catch (JMSException e1)
			{
				log.error("---there is a error when closing the topic session of receiver , and the error info is :"+e1.getMessage()+"---");
				e1.printStackTrace();
			}
			
			
			try
			{
				if(topicReceiverConnection!=null)
				{
					topicReceiverConnection.close();
					log.debug("---close the topic connection successful---");
				}
			}
			catch (JMSException e1)
			{
				log.error("---there is a error when closing the topic connection , and the error info is :"+e1.getMessage()+"---");
				e1.printStackTrace();
			}
		}
		
		return (Object)returnResult;
	}	

	
	
	/**
	 * Behaves the same as receiveTopicMessage, with the same parameters, the same pair layout and
	 * the same non-durable branch without a selector. It also logs the selector after the
	 * subscriber is created.
	 */
	public Object receiveTopicMessageByMessageBean(boolean DurableSubscription, String ClientID, String SubscriptionName, String strMessageSelector)
	{
		
		ArrayList returnResult = null;
		List msgList = new ArrayList();
		Message msg=null;
		
      	TopicConnection topicReceiverConnection = null;
      	TopicSession topicReceiverSession = null;
      	TopicSubscriber subscriber = null;
		
		try
		{
			topicReceiverConnection = (TopicConnection)jmsTemplate.getConnectionFactory().createConnection();
			topicReceiverConnection.setClientID(ClientID);
			log.debug("---the ClientID : "+ClientID+" was setted to this connection successfully---");
			topicReceiverSession = topicReceiverConnection.createTopicSession(false, Session.AUTO_ACKNOWLEDGE);
			if(DurableSubscription){
				subscriber = topicReceiverSession.createDurableSubscriber((Topic)topicDestination,SubscriptionName,strMessageSelector,false);
			}else{
				subscriber = topicReceiverSession.createSubscriber((Topic)topicDestination);
			}
			log.debug("---the message selector is :"+strMessageSelector+"---");
			topicReceiverConnection.start();
			log.debug("---perform the topicConnection.start()---");
			msg = subscriber.receive(1L);
			log.debug("---the message was received successfully---");
			while(msg!=null) 
			{
				//获取消息标题
				String curValue = msg.getStringProperty("messageTitle");
				//获取消息体
				Object msgBean = jmsTemplate.getMessageConverter().fromMessage(msg);
				msgList.add(curValue);
				msgList.add(msgBean);

				msg = subscriber.receive(1L);
			}			
			returnResult = (ArrayList)msgList;
		}
		catch(Exception e)
		{
			log.error("---there is a error when receiving topic message (performing receiveTopicMessageByMessageBean) , the error info is ："+e.getMessage()+"---");
			e.printStackTrace();
			if(!msgList.isEmpty())
			{
				returnResult = (ArrayList)msgList;
			}
		}
		finally
		{
			try
			{
				if(subscriber!=null)
				{
					subscriber.close();
					log.debug("---close the topic receiver subscriber successful---");
				}
			}
			catch (JMSException e1)
			{
				log.error("---there is a error when closing the topic subscriber , and the error info is :"+e1.getMessage()+"---");
				e1.printStackTrace();
			}
			
			try
			{
				if(topicReceiverSession!=null)
				{
					topicReceiverSession.close();
					log.debug("---close the topic session of receiver successful---");
				}
			}
			catch (JMSException e1)
			{
				log.error("---there is a error when closing the topic session of receiver , and the error info is :"+e1.getMessage()+"---");
				e1.printStackTrace();
			}
			
			
			try
			{
				if(topicReceiverConnection!=null)
				{
					topicReceiverConnection.close();
					log.debug("---close the topic connection successful---");
				}
			}
			catch (JMSException e1)
			{
				log.error("---there is a error when closing the topic connection , and the error info is :"+e1.getMessage()+"---");
				e1.printStackTrace();
			}
		}
		
		return (Object)returnResult;
	}
	
	
	/**
	 * Registers a durable subscription and closes its subscriber at once. Closing a durable
	 * subscriber does not remove the subscription, so the broker keeps matching messages published
	 * afterwards until a durable receive with the same client ID and name drains them, or until
	 * destroyDurableSubscriber removes it. Returns true as soon as creation succeeded, even if a
	 * later close fails, because close errors are only logged.
	 */
	public boolean createDurableSubscriber(String ClientID, String SubscriptionName, String strMessageSelector)
	{
		
		boolean completed = false;
		
      	TopicConnection topicReceiverConnection = null;
      	TopicSession topicReceiverSession = null;
      	TopicSubscriber subscriber = null;
		
		try
		{
			topicReceiverConnection = (TopicConnection)jmsTemplate.getConnectionFactory().createConnection();
			topicReceiverConnection.setClientID(ClientID);
			log.debug("---the ClientID : "+ClientID+" was setted to this connection successfully---");
			topicReceiverSession = topicReceiverConnection.createTopicSession(false, Session.AUTO_ACKNOWLEDGE);
			// The selector is fixed when the subscription is created. Calling this again with the
			// same client ID and name but a different selector is handled by the provider under
			// JMS rules, which replace the subscription and discard the messages it held.
			subscriber = topicReceiverSession.createDurableSubscriber((Topic)topicDestination,SubscriptionName,strMessageSelector,false);
			
			topicReceiverConnection.start();
			log.debug("---perform the topicConnection.start()---");
			
			log.debug("---create the subscripter with <ClientID is : "+topicReceiverConnection.getClientID()+" , DurableSubscription :"+SubscriptionName+"> successfully---");
			
			completed = true;
		}
		catch(JMSException e)
		{
			log.error("---there is a JMS error when creating durable subscripter (performing createDurableSubscriber) , the error info is ："+e.getMessage()+"---");
			e.printStackTrace();
		}
		catch(Exception e)
		{
			log.error("---there is a error when creating durable subscripter (performing createDurableSubscriber) , the error info is ："+e.getMessage()+"---");
			e.printStackTrace();
		}
		finally
		{
			
			try
			{
				if(subscriber!=null)
				{
					subscriber.close();
					log.debug("---close the topic receiver subscriber successful---");
				}
			}
			catch (JMSException e1)
			{
				log.error("---there is a error when closing the topic subscriber , and the error info is :"+e1.getMessage()+"---");
				e1.printStackTrace();
			}
			
			try
			{
				if(topicReceiverSession!=null)
				{
					topicReceiverSession.close();
					log.debug("---close the topic session of receiver successful---");
				}
			}
			catch (JMSException e1)
			{
				log.error("---there is a error when closing the topic session of receiver , and the error info is :"+e1.getMessage()+"---");
				e1.printStackTrace();
			}
			
			
			try
			{
				if(topicReceiverConnection!=null)
				{
					topicReceiverConnection.close();
					log.debug("---close the topic connection successful---");
				}
			}
			catch (JMSException e1)
			{
				log.error("---there is a error when closing the topic connection , and the error info is :"+e1.getMessage()+"---");
				e1.printStackTrace();
			}
		}
		
		return completed;
	}
	
	/**
	 * Removes the durable subscription named by this client ID and name, and the broker drops the
	 * messages it kept for it. JMS rejects unsubscribe while a subscriber for that subscription is
	 * still open anywhere, and that JMSException makes this method return false. Exceptions that
	 * are not JMSException propagate to the caller after the finally block closes what was opened.
	 */
	public boolean destroyDurableSubscriber(String ClientID, String SubscriptionName)
	{
		
		boolean completed = false;
		
      	TopicConnection topicReceiverConnection = null;
      	TopicSession topicReceiverSession = null;
		
		try
		{	
			topicReceiverConnection = (TopicConnection)jmsTemplate.getConnectionFactory().createConnection();
			topicReceiverConnection.setClientID(ClientID);
			log.debug("---the ClientID : "+ClientID+" was setted to this connection successfully---");
			topicReceiverSession = topicReceiverConnection.createTopicSession(false, Session.AUTO_ACKNOWLEDGE);
			// No subscriber is created on this connection, so nothing held by this call can block
			// the unsubscribe.
			topicReceiverSession.unsubscribe(SubscriptionName);
			
			topicReceiverConnection.start();
			log.debug("---perform the topicConnection.start()---");
			
			log.debug("---destroy the subscripter with <ClientID is : "+topicReceiverConnection.getClientID()+" , DurableSubscription :"+SubscriptionName+"> successfully---");
			completed = true;
		}
		catch(JMSException e)
		{
			log.error("---there is a JMS error when destroying durable subscripter (performing destroyDurableSubscriber) , the error info is ："+e.getMessage()+"---");
			e.printStackTrace();
		}
		finally
		{
			
			try
			{
				if(topicReceiverSession!=null)
				{
					topicReceiverSession.close();
					log.debug("---close the topic session of receiver successful---");
				}
			}
			catch (JMSException e1)
			{
				log.error("---there is a error when closing the topic session of receiver , and the error info is :"+e1.getMessage()+"---");
				e1.printStackTrace();
			}
			
			
			try
			{
				if(topicReceiverConnection!=null)
				{
					topicReceiverConnection.close();
					log.debug("---close the topic connection successful---");
				}
			}
			catch (JMSException e1)
			{
				log.error("---there is a error when closing the topic connection , and the error info is :"+e1.getMessage()+"---");
				e1.printStackTrace();
			}
		}
		
		return completed;
	}	
	
	/**
	 * The body is empty, so any message delivered through this listener is dropped without being
	 * read. Every method in this class receives by pulling messages synchronously instead.
	 */
	public void onMessage(Message m) 
    {
    }
	
	/**
	 * Returns the same text printStackTrace would write, including any chained causes, captured in
	 * a string. A null throwable gives null instead of an exception.
	 */
	public static String getException(Throwable e) {
		if(e != null) {
			 StringWriter sw = new StringWriter();
		     PrintWriter pw = new PrintWriter(sw);
			 e.printStackTrace(pw);
			 return sw.toString();
		}
		else {
			return null;
		}
	}

	/**
	 * Must be called before any receive or subscription method, since each one reads the
	 * connection factory from this template at call time.
	 */
	public void setJmsTemplate(JmsTemplate102 jmsTemplate) {
		this.jmsTemplate = jmsTemplate;
	}
	
	public JmsTemplate102 getJmsTemplate() {
		return (JmsTemplate102)jmsTemplate;
	}

	public Destination getQueueDestination()
	{
		return queueDestination;
	}
	
	/**
	 * The value must be a javax.jms.Queue, because createReceiver casts it. Any other Destination
	 * fails inside the receive methods, which then return null.
	 */
	public void setQueueDestination(Destination queueDestination)
	{
		this.queueDestination = queueDestination;
	}
	
	public Destination getTopicDestination()
	{
		return topicDestination;
	}
	
	/**
	 * The value must be a javax.jms.Topic, because the subscriber calls cast it. Any other
	 * Destination makes the topic methods return null or false.
	 */
	public void setTopicDestination(Destination topicDestination)
	{
		this.topicDestination = topicDestination;
	}
}

/*
 * Records JMS messages from configured destinations as persistent JmsMessage rows.
 * startTopicRecording opens one subscriber connection for each topic destination marked as
 * recorded. Each delivered message goes through the nested listener into recordMessage, which
 * skips destinations that are not recorded and otherwise stores the destination, the body and a
 * list of header and custom properties. Open connections are kept in a static list that
 * stopTopicRecording closes and empties, so start must come before stop for anything to be
 * released.
 */
package com.quasavio.kanaha.util.jms.playerrecorder;

import com.quasavio.kanaha.config.ConfigException;
import com.quasavio.kanaha.jms.JMSDestination;
import com.quasavio.kanaha.jms.JmsDestinationType;
import com.quasavio.kanaha.jms.JmsMessage;
import com.quasavio.kanaha.jms.JmsMessageProperties;
import com.quasavio.kanaha.jms.JmsMessageType;
import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.users.UserFactory;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

import javax.jms.Destination;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.Queue;
import javax.jms.TextMessage;
import javax.jms.Topic;
import javax.jms.TopicConnection;
import javax.jms.TopicConnectionFactory;
import javax.jms.TopicSession;
import javax.jms.TopicSubscriber;
import javax.naming.Context;
import javax.naming.InitialContext;

import org.apache.log4j.Logger;

public class Recorder {

  public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5724-F75\n(C) Copyright Example Vendor  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

  private static Logger log = Logger.getLogger(Recorder.class.getName());
  /**
   * Connections opened by startTopicRecording stay open here so their subscribers keep receiving,
   * until stopTopicRecording closes and removes each one.
   */
  private static ArrayList topicConnections = new ArrayList();
  
  /**
   * All members are static, so the class is never instantiated.
   */
  private Recorder() {
    super();
  }

  /**
   * Stores msg when its destination is configured for recording, whether called directly or from
   * the topic listener. Any failure, including a message without a destination, is wrapped in a
   * RecorderException with the cannot-save code.
   */
  public static void recordMessage(Message msg) throws RecorderException {
    try {
      // See if we need to record this message
      Destination dest = msg.getJMSDestination();
      // The destination's toString() is the JNDI lookup key, and a null result means the
      // destination is not configured, so the message is skipped without error.
      JMSDestination jmsDest = JMSDestination.getByJNDIName(dest.toString());

      if ((jmsDest == null) || (jmsDest.isRecorded() == false)) {
        return;
      }

      // Save the message
      JmsMessage jmsMsg = new JmsMessage();

      jmsMsg.setDestination(jmsDest.getNameJNDI());
      jmsMsg.setDestinationType(jmsDest.getType().getId());

      // Only a TextMessage with non-empty text keeps a body; every other message type, and empty
      // text, stores null. getBytes() uses the platform default charset.
      byte[] bodyAsBytes = null;
      if(msg instanceof TextMessage) {
        String body = ((TextMessage)msg).getText();
        if ((body != null) && (body.length() > 0)) {
          bodyAsBytes = body.getBytes();
        }
      }

      jmsMsg.setMessageType(JmsMessageType.getJmsMessageType(msg).getId());
      jmsMsg.setBody(bodyAsBytes);
      // This is the time of recording, not the JMS timestamp, which is stored separately among the
      // properties.
      jmsMsg.setDatetime(new Timestamp(System.currentTimeMillis()));
      jmsMsg.setJmsMessageProperties(getJmsProperties(msg));
      // saveAll persists the message together with the property list built above.
      jmsMsg.saveAll();
    } catch (Throwable t) {
      throw new RecorderException(ErrorCode.COPCOM016EcannotSaveJMSMessage,t.getMessage(),t);
    }
    
  }

  /**
   * The type is always "string" because every value passed in has already been turned into text.
   */
  private static JmsMessageProperties getJmsProperty(String name, String value,
      boolean isHP) {
    
    JmsMessageProperties jmsProperty = new JmsMessageProperties();

    jmsProperty.setPropertyName(name);
    jmsProperty.setValue(value);
    jmsProperty.setPropertyType("string");
    jmsProperty.setHeaderProperty(isHP);

    return jmsProperty;

  }

  /**
   * Collects the standard headers first, flagged as header properties, then every custom property
   * with the flag false. That gives ten header entries when a reply-to is set and nine without
   * one.
   */
  private static Vector getJmsProperties(Message msg) throws JMSException,
      ConfigException {

    Vector v = new Vector();

    // Destination
    Destination dest = msg.getJMSDestination();

    // Stays null for a destination that is neither a Queue nor a Topic, and the property is then
    // stored with a null value.
    String destName = null;
    if (dest instanceof Queue) {
      destName = ((Queue)dest).getQueueName();
    } else if (dest instanceof Topic) {
      destName = ((Topic)dest).getTopicName();
    }

    // Number and boolean headers below are turned into text by concatenation, e.g. a delivery mode
    // of 2 is stored as "2".
    v.add(getJmsProperty("JMSDestination", destName, true));
    // JMSDeliveryMode
    v.add(getJmsProperty("JMSDeliveryMode", ""+msg.getJMSDeliveryMode(), true));

    // JMSMessageID
    v.add(getJmsProperty("JMSMessageID", msg.getJMSMessageID(), true));

    // JMSTimestamp
    v.add(getJmsProperty("JMSTimestamp", ""+msg.getJMSTimestamp(), true));

    // JMSCorrelationID
    v.add(getJmsProperty("JMSCorrelationID", msg.getJMSCorrelationID(), true));

    // JMSReplyTo
    Destination replyTo = msg.getJMSReplyTo();

    // JMSReplyTo is added only when the message carries one, so it appears in the list only for
    // some messages.
    if (replyTo != null) {
      String replyToName = null;
      if (replyTo instanceof Queue) {
        replyToName = ((Queue)replyTo).getQueueName();
      } else if (replyTo instanceof Topic) {
        replyToName = ((Topic)replyTo).getTopicName();
      }
      v.add(getJmsProperty("JMSReplyTo", replyToName, true));
    }

    // JMSRedelivered
    v.add(getJmsProperty("JMSRedelivered", ""+msg.getJMSRedelivered(), true));

    // JMSType
    v.add(getJmsProperty("JMSType", msg.getJMSType(), true));

    // JMSExpiration
    v.add(getJmsProperty("JMSExpiration", ""+msg.getJMSExpiration(), true));

    // JMSPriority
    v.add(getJmsProperty("JMSPriority", ""+msg.getJMSPriority(), true));

    Enumeration propNames = msg.getPropertyNames();

    while (propNames.hasMoreElements()) {
      String propName = (String)propNames.nextElement();
      // getStringProperty converts each value by the JMS conversion rules, so non-string custom
      // properties are stored in their string form.
      String propValue = msg.getStringProperty(propName);
      v.add(getJmsProperty(propName, propValue, false));
    }

    return v;

  }

  /**
   * Looks up the factory and topic by JNDI name, logs in as the internal user and opens a
   * dedicated connection, session and non-durable subscriber for one topic. Messages published
   * while no subscriber is connected are not recorded.
   */
  private static void startTopicRecording(JMSDestination jmsTopic) throws RecorderException {
    TopicConnection topicConnection = null;
    Context jndiContext = null;
    
    try {
      jndiContext = new InitialContext();
      TopicConnectionFactory topicConnectionFactory = (TopicConnectionFactory)jndiContext.lookup(jmsTopic.getConnectionFactoryJNDIName());
      Topic topic = (Topic)jndiContext.lookup(jmsTopic.getNameJNDI());
  
      topicConnection = topicConnectionFactory.createTopicConnection(
            UserFactory.getInternalUsername(), 
            UserFactory.getInternalPassword());
  
      // Non-transacted with AUTO_ACKNOWLEDGE: a message counts as consumed once onMessage returns,
      // whether or not saving succeeded.
      TopicSession topicSession = topicConnection.createTopicSession(false,
        TopicSession.AUTO_ACKNOWLEDGE);
  
      TopicSubscriber topicSubscriber = topicSession.createSubscriber(topic);
  
      // The listener is attached before start(), so no delivery happens before it is in place.
      topicSubscriber.setMessageListener(new RecorderTopicListener());
  
      topicConnection.start();
  
      log.info("Started recording topic '" + jmsTopic.getNameJNDI() + "' at " + (new Date()) + ".");
    } catch (Throwable t) {
      throw new RecorderException(ErrorCode.COPCOM142EunexpectedRecorderError,t.getMessage(),t);
    } finally {
      // Close the JNDI context
      try {
        if(jndiContext != null) {
          jndiContext.close();
          jndiContext = null;
        }
      } catch (Throwable t) {
        log.warn("Error while trying to close a JNDI context:", t);
      }
      // But keep the JMS connection opened
      if(topicConnection != null) {
        // This runs in finally, so a connection that was created before a later step failed is
        // still registered and later closed by stopTopicRecording. The session and subscriber are
        // not kept and close with the connection.
        topicConnections.add(topicConnection);
      }
    }
  }

  /**
   * Queues are ignored here. The first topic that fails ends the loop and its error propagates,
   * while topics already started stay connected in topicConnections.
   */
  public static void startTopicRecording() throws RecorderException {
    try {
      Collection jmsDestinationPurposes = JMSDestination.getDestinations();
      Iterator iterPurpose = jmsDestinationPurposes
          .iterator();
  
      while (iterPurpose.hasNext()) {
        JMSDestination jmsDestination = (JMSDestination)iterPurpose.next();
        // Types are compared by id rather than by object identity.
        if(JmsDestinationType.TOPIC.getId() == jmsDestination.getType().getId()) {
          if (jmsDestination.isRecorded()) {
            startTopicRecording(jmsDestination);
          } else {
            log.info("Recording is disabled for topic '" + jmsDestination.getNameJNDI() + "'.");
          }
        }
      } 
    } catch (RecorderException ex) {
      // A RecorderException is rethrown unchanged so its specific code survives; anything else is
      // wrapped with the unexpected-error code.
      throw(ex);
    } catch (Throwable t) {
      RecorderException pEx = new RecorderException(ErrorCode.COPCOM142EunexpectedRecorderError,t.getMessage(),t);
      throw(pEx);
    }

  }

  /**
   * Close errors are only logged at debug level. A call made when nothing was started only logs.
   */
  public static void stopTopicRecording() throws RecorderException {
    log.info("Stoped recording all topics at " + (new Date()) + ".");
    Iterator iterConnection = topicConnections.iterator();
    while (iterConnection.hasNext()) {
      TopicConnection connection = (TopicConnection)iterConnection.next();
      try {
        connection.close();
      } catch (Throwable t) {
        // We don't care about any error
       log.debug(t);
      }
      // The connection is removed through the iterator even when close failed, so the list always
      // ends empty.
      iterConnection.remove();
    }
  }

  /**
   * Passes topic deliveries to recordMessage and logs every exception instead of letting it leave
   * onMessage.
   */
  private static class RecorderTopicListener implements MessageListener {

    public void onMessage(Message msg) {
      try {
        Recorder.recordMessage(msg);
      } catch (RecorderException ex) {
        Recorder.log.error(ex.getLogString());
      } catch (Throwable t) {
        RecorderException pEx = new RecorderException(ErrorCode.COPCOM142EunexpectedRecorderError,t.getMessage(),t);
        Recorder.log.error(pEx.getLogString());
      }
    }

  }

}

/*
 * Holds the JMS objects used to send messages to one JMSDestination, which may be a queue or a
 * topic. Nothing is opened at construction. createMessage calls getSession, which connects lazily
 * through connect, and retries once after disconnect when the session looks stale. sendMessage
 * reuses that session and the destination and creates a sender or publisher on first use, so it
 * relies on a session already opened by createMessage or getSession. disconnect releases the
 * session, producer, connection and JNDI context so that the next getSession reconnects.
 */
package com.quasavio.kanaha.util.jms;

import com.quasavio.kanaha.jms.JMSDestination;
import com.quasavio.kanaha.jms.JmsDestinationType;
import com.quasavio.kanaha.jms.JmsMessageType;
import com.quasavio.kanaha.util.exception.CryptoException;
import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.users.UserFactory;

import javax.jms.Connection;
import javax.jms.Destination;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageProducer;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueSender;
import javax.jms.QueueSession;
import javax.jms.Session;
import javax.jms.TextMessage;
import javax.jms.Topic;
import javax.jms.TopicConnection;
import javax.jms.TopicConnectionFactory;
import javax.jms.TopicPublisher;
import javax.jms.TopicSession;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.apache.log4j.Logger;

/**
 * Bundle that contains a <code>Connection</code>, <code>Session</code>, <code>MessageProducer</code>,
 * <code>Destination</code>, and <code>Context</code> to be used together to send messages to a queue or topic.
 */
public class JMSConnectionBundle {

    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Corp.\n5724-F75\n(C) Copyright Example Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    private static Logger log = Logger.getLogger(JMSConnectionBundle.class.getName());

    private Connection connection = null;
    private Destination destination = null;
    private Session session = null;
    private MessageProducer messageProducer = null;
    /**
     * Set on each connect, and read by sendMessage to choose between the queue and topic APIs.
     */
    private JmsDestinationType destinationType = null;
    private JMSDestination jmsDestination = null;
    private Context jndiContext = null;

    /**
     * Created lazily and kept open after connect, unlike the subscriber classes; only disconnect
     * closes and clears it.
     */
    private synchronized Context getJNDIContext() throws JMSConnectorException {
        if (jndiContext == null) {
            try {
                jndiContext = new InitialContext();
            }
            catch (NamingException ex) {
                throw new JMSConnectorException(ErrorCode.COPCOM015EcannotGetJNDIContext, ex);
            }
        }
        return jndiContext;
    }

    /**
     * Open the connection and setup the destination for sending messages
     * @throws JMSConnectorException
     */
    private void connect() throws JMSConnectorException {
        try {
            disconnect(); // close anything still open from an earlier connection

            // Only QUEUE takes the queue branch; any other type is handled as a topic.
            destinationType = jmsDestination.getType();

            if (destinationType == JmsDestinationType.QUEUE) {
                QueueConnectionFactory connectionFactory = (QueueConnectionFactory) getJNDIContext().lookup(jmsDestination.getConnectionFactoryJNDIName());
                connection = connectionFactory.createQueueConnection(UserFactory.getInternalUsername(), UserFactory.getInternalPassword());
                session = ((QueueConnection) connection).createQueueSession(false, Session.AUTO_ACKNOWLEDGE);
                destination = (Queue)getJNDIContext().lookup(jmsDestination.getNameJNDI());
            }
            else {
                TopicConnectionFactory connectionFactory = (TopicConnectionFactory) getJNDIContext().lookup(jmsDestination.getConnectionFactoryJNDIName());
                connection = connectionFactory.createTopicConnection(UserFactory.getInternalUsername(), UserFactory.getInternalPassword());
                session = ((TopicConnection) connection).createTopicSession(false, TopicSession.AUTO_ACKNOWLEDGE);
                destination = (Topic)getJNDIContext().lookup(jmsDestination.getNameJNDI());
            }
        }
        catch (NamingException ex) {
            // Naming, JMS and credential-decryption failures all map to the same error code, with
            // the destination's JNDI name as the message parameter.
            throw new JMSConnectorException(ErrorCode.COPCOM024EcannotUseJMSDestination, jmsDestination.getNameJNDI(), ex);
        }
        catch (JMSException ex) {
            throw new JMSConnectorException(ErrorCode.COPCOM024EcannotUseJMSDestination, jmsDestination.getNameJNDI(), ex);
        }
        catch (CryptoException ex) {
            throw new JMSConnectorException(ErrorCode.COPCOM024EcannotUseJMSDestination, jmsDestination.getNameJNDI(), ex);
        }        
    }

    /**
     * Returns the current session, connecting first if there is none.
     *
     * @throws JMSConnectorException
     */
    Session getSession() throws JMSConnectorException {
        // Reconnects if either object is missing; after disconnect both are null, so the next call
        // opens a fresh connection.
        if (session == null || connection == null) {
            connect();
        }
        return session;
    }

    /**
     * Stores the destination only; the connection is deferred until a session is first needed.
     */
    public JMSConnectionBundle(JMSDestination jmsDestination) throws JMSConnectorException {
        this.jmsDestination = jmsDestination;
    }

    /**
     * Convenience method to create text message
     * @throws JMSConnectorException
     */
    public TextMessage createTextMessage()  throws JMSConnectorException {
        // The cast holds because TEXT makes the private createMessage call createTextMessage.
        return (TextMessage) createMessage(JmsMessageType.TEXT);
    }

    /**
     * Create an empty JMS message ready to be populated with data
     */
    public Message createMessage(JmsMessageType messageType) throws JMSConnectorException {

        Session currentSession = null;
        Message message = null;

        try
        {
            // A failed first attempt is followed by a disconnect and a single second attempt; only
            // a second failure is wrapped as COPCOM005 with the destination name.
            try
            {
                currentSession = getSession();
            }
            catch (JMSConnectorException ex)
            {
                //connection or session may not be valid, retry one time
                disconnect();
                currentSession = getSession();
            }
        }
        catch (JMSConnectorException ex)
        {
            throw new JMSConnectorException(ErrorCode.COPCOM005EcannotCreateJMSMessage, jmsDestination.getNameJNDI(), ex);
        }

        // Example: a stale session makes createTextMessage throw, which arrives here as COPCOM005;
        // disconnect and getSession then open a new session and the message is created once more.
        // A failure on that retry propagates unwrapped. An unsupported message type also lands
        // here, so it costs a reconnect before the same COPCOM112 error is thrown from the retry.
        try
        {
            message = createMessage(messageType, currentSession);
        }
        catch (JMSConnectorException ex)
        {
            //session may not be valid, retry one time
            disconnect();
            currentSession = getSession();

            message = createMessage(messageType, currentSession);
        }

        return message;
    }

    /**
     * Maps each supported message type to the matching session factory method; JMS errors are
     * wrapped as COPCOM005 with the destination name.
     */
    private Message createMessage(JmsMessageType messageType, Session jmsSession)
    throws JMSConnectorException
    {
        try
        {
            if (messageType == JmsMessageType.TEXT)
            {
                return jmsSession.createTextMessage();
            }
            else if (messageType == JmsMessageType.MAP)
            {
                return jmsSession.createMapMessage();
            }
            else if (messageType == JmsMessageType.BYTES)
            {
                return jmsSession.createBytesMessage();
            }
            else if (messageType == JmsMessageType.OBJECT)
            {
                return jmsSession.createObjectMessage();
            }
            else
            {
                // Raised for any type other than TEXT, MAP, BYTES or OBJECT.
                throw new JMSConnectorException(ErrorCode.COPCOM112EinvalidMessageType, messageType.getName());
            }
        }
        catch (JMSException ex)
        {
            throw new JMSConnectorException(ErrorCode.COPCOM005EcannotCreateJMSMessage, jmsDestination.getNameJNDI(), ex);
        }
    }

    /**
     * Sends the specified message
     */
    public void sendMessage(Message message) throws JMSConnectorException {
        try {
            // The producer is created once per session and reused for later sends; disconnect
            // discards it along with the session.
            if (destinationType == JmsDestinationType.QUEUE) {
                if (messageProducer == null) {
                    messageProducer = ((QueueSession)session).createSender( (Queue)destination );
                }
                ((QueueSender)messageProducer).send(message);
            }
            else {
                if (messageProducer == null) {
                    messageProducer = ((TopicSession)session).createPublisher( (Topic)destination );
                }
                ((TopicPublisher)messageProducer).publish(message);
            }
        }
        catch (JMSException ex) {
            // A failed send is wrapped without disconnecting, so the next call reuses the same
            // session and producer.
            throw new JMSConnectorException(ErrorCode.COPCOM017EcannotSendMessage, jmsDestination.getNameJNDI(), ex);
        }
    }

    /**
     * Releases objects in dependency order: session, then connection, then JNDI context. Each is
     * nulled even when its close fails, so repeated calls, or a call before any connect, do no
     * harm.
     */
    public void disconnect() {
        if (session != null) {
            try {
                session.close();
            }
            catch (JMSException warning) {
                log.warn("Error trying to close JMS session: ", warning);
            }
            session = null;
        }
        // the producer belongs to the closed session
        messageProducer = null;

        if (connection != null) {
            try {
                connection.close();
            }
            catch (JMSException warning) {
                log.warn("Error trying to close JMS connection: ", warning);
            }
            connection = null;
        }

        if (jndiContext != null) {
            try {
                jndiContext.close();
            }
            catch (NamingException warning) {
                log.warn("Error trying to close JNDI context: ", warning);
            }
            jndiContext = null;
        }
    }
    
    /**
     * Releases any open resources if the bundle is garbage collected without disconnect; the
     * superclass finalizer runs in any case.
     */
    protected void finalize() throws Throwable {
        try {
            disconnect();
        }
        finally {
            super.finalize();
        }
    }

}

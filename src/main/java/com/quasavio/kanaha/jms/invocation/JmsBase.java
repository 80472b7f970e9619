/*
 * Holds the JNDI names and lazily resolved JMS objects shared by encoders and topic decoders. The
 * package-private setters take the connection factory name, topic name and message type id, and
 * InvocationFactory calls them before first use. jndiLookup resolves factory and topic together,
 * and getConnection opens a connection with the internal credentials from UserFactory. close
 * closes the connection and clears the connection, factory and topic, so the next use looks them
 * up again, while the names and type id are kept.
 */
package com.quasavio.kanaha.jms.invocation;

import com.quasavio.kanaha.util.exception.CryptoException;
import com.quasavio.users.UserFactory;

import javax.jms.JMSException;
import javax.jms.Topic;
import javax.jms.TopicConnection;
import javax.jms.TopicConnectionFactory;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.apache.log4j.Logger;

/**
 * Base class for JMS Encoders and decoders.
 */
public abstract class JmsBase {
    private static Logger log =
        Logger.getLogger(JmsBase.class);

    /**
     * JNDI name of the topic connection factory; set before any lookup, since jndiLookup passes it
     * to InitialContext.lookup.
     */
    private String connectionName = null;
    private TopicConnectionFactory connectionFactory = null;
    private String messageTypeId = null;
    private String topicName = null;
    /**
     * Filled together with connectionFactory by jndiLookup and cleared by close.
     */
    private Topic topic =  null;

    private TopicConnection connection = null;

    void setConnectionName(String connectionName) {
        this.connectionName = connectionName;
    }

    /**
     * A null factory triggers jndiLookup, which also replaces the cached topic.
     */
    protected TopicConnectionFactory getConnectionFactory() throws JMSException {
        if( connectionFactory == null ) {
            jndiLookup();
        }
        return connectionFactory;
    }

    void setMessageTypeId(String messageTypeId) {
        this.messageTypeId = messageTypeId;
    }

    String getMessageTypeId() {
        return messageTypeId;
    }

    void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    /**
     * A null topic triggers jndiLookup, which also replaces the cached factory.
     */
    protected Topic getTopic() throws JMSException {
        if( this.topic == null ) {
            jndiLookup();
        }
        return this.topic;
    }

    protected TopicConnection getConnection() throws JMSException {
        try {
            if( this.connection == null ) {
            	// The connection is opened but not started here; TopicDecoderWrapper starts it,
            	// and publishing needs no start.
            	this.connection = getConnectionFactory().createTopicConnection(
                        UserFactory.getInternalUsername(), 
                        UserFactory.getInternalPassword());
            }
            return this.connection;
        } catch (CryptoException e) {
            // Turns a password decryption failure into a JMSException so callers deal with only
            // one exception type.
            throw new JMSException("Error decrypting the internal password:" + e.getLogString());
        }
    }

    /**
     * Uses a fresh InitialContext for each call. Any failure, such as a missing name or an object
     * of the wrong type, is logged and rethrown as a JMSException carrying the connection name as
     * its error code and the cause as linked exception.
     */
    protected void jndiLookup() throws JMSException {
        Context ctx = null;
        try {
            ctx = new InitialContext();
            connectionFactory = (TopicConnectionFactory)ctx.lookup(connectionName);
            topic = (Topic)ctx.lookup(topicName);
        }
        catch(Exception e) {
            log.error(e.getMessage(),e);
            JMSException n = new JMSException(e.getMessage(), connectionName);
            n.setLinkedException(e);
            throw n;
        }
        finally {
            // The context is closed whether or not the lookup succeeded; a failure to close it is
            // ignored.
            if( ctx != null ) try { ctx.close(); }
            catch(NamingException e) {
                if (log.isDebugEnabled()) {
                    log.debug("Ignored exception."); //$NON-NLS-1$
                }
            }
        }
    }

    /**
     * Close JMS connection.
     */
    public void close() throws JMSException {
        // The finally block clears the fields even if closing the connection throws; that
        // exception still reaches the caller.
        try {
            if( this.connection != null ) this.connection.close();
        }
        finally {
            this.connection = null;
            this.connectionFactory = null;
            this.topic = null;
        }
    }
    
    public static final String IBM_COPYRIGHT =
        "Licensed Materials - Property of Example Vendor\n" + //$NON-NLS-1$
        "5724-F75\n" + //$NON-NLS-1$
        "(C) Copyright Example Vendor  2003, 2004\n" + //$NON-NLS-1$
        "All Rights Reserved\n" + //$NON-NLS-1$
        "US Government Users Restricted Rights -" + //$NON-NLS-1$
        "Use, duplication or \n" + //$NON-NLS-1$
        "disclosure restricted by GSA ADP Schedule " + //$NON-NLS-1$
        "Contract with Example Vendor"; //$NON-NLS-1$
}

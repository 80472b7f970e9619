/*
 * Base class for listeners that receive messages asynchronously from one fixed JMS topic. init
 * looks up the connection factory and topic through a short-lived JNDI context, opens a connection
 * with the internal credentials, and registers this object as the subscriber's listener. start
 * then lets the provider deliver messages to the subclass's onMessage. close tears everything down
 * in reverse order. A null connection field is the shared "closed" marker that both isClosed and
 * start read.
 */
package com.quasavio.kanaha.util.jms;

import com.quasavio.kanaha.jms.JMSDestination;
import com.quasavio.kanaha.util.exception.CryptoException;
import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.exception.KanahaApplicationException;
import com.quasavio.kanaha.util.exception.KanahaSystemException;
import com.quasavio.users.UserFactory;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.Session;
import javax.jms.Topic;
import javax.jms.TopicConnection;
import javax.jms.TopicConnectionFactory;
import javax.jms.TopicSession;
import javax.jms.TopicSubscriber;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.apache.log4j.Logger;

public abstract class DeployResultTopicSubscriber implements MessageListener {
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Corp.\n5724-F75\n(C) Copyright Example Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    private static Logger log = Logger.getLogger(DeployResultTopicSubscriber.class.getName());
    /**
     * Filled in by init and released by close; tcon also serves as the open flag, so it must be
     * set only while a connection exists.
     */
    private TopicConnectionFactory tconFactory = null;
    private TopicConnection tcon = null;
    private TopicSession tsession = null;
    private TopicSubscriber tsubscriber = null;
    private Topic topic = null;
    private Context ctx = null;

    /**
     * The provider calls this for each message on the topic, but only after init has set this
     * object as listener and start has started the connection.
     */
    public abstract void onMessage(Message msg);

    public synchronized void close() {
        // Stopping the connection first halts delivery to onMessage before the subscriber and
        // session are closed beneath it; a failure to stop is only logged, and closing continues.
        if (tcon != null)
            try {
                tcon.stop();
            } catch (JMSException ex) {
                KanahaApplicationException kEx =
                        new KanahaApplicationException(ErrorCode.COPCOM140EunexpectedKanahaException,
                                "Error trying to stop a JMS topic connection: " + ex.getMessage(), ex);
                log.warn(kEx.getLogString());
            }
        // Each resource is nulled in finally, so a failed close is only logged, and a later close
        // call skips that resource.
        if (tsubscriber != null)
            try {
                tsubscriber.close();
            } catch (JMSException ex) {
                KanahaApplicationException kEx =
                        new KanahaApplicationException(ErrorCode.COPCOM140EunexpectedKanahaException,
                                "Error trying to close a JMS topic subscriber: " + ex.getMessage(), ex);
                log.warn(kEx.getLogString());
            } finally {
                tsubscriber = null;
            }
        if (tsession != null)
            try {
                tsession.close();
            } catch (JMSException ex) {
                KanahaApplicationException kEx =
                        new KanahaApplicationException(ErrorCode.COPCOM140EunexpectedKanahaException,
                                "Error trying to close a JMS topic session: " + ex.getMessage(), ex);
                log.warn(kEx.getLogString());
            } finally {
                tsession = null;
            }
        // tcon is checked again because stop leaves it set; it is nulled only here, after which
        // isClosed reports true.
        if (tcon != null)
            try {
                tcon.close();
            } catch (JMSException ex) {
                KanahaApplicationException kEx =
                        new KanahaApplicationException(ErrorCode.COPCOM140EunexpectedKanahaException,
                                "Error trying to close a JMS topic connection: " + ex.getMessage(), ex);
                log.warn(kEx.getLogString());
            } finally {
                tcon = null;
            }
        closeInitialContext();
        tconFactory = null; // just need to release the reference
    }

    /**
     * Releases the JMS resources when the object is garbage collected without an explicit close;
     * the superclass finalizer still runs if close throws.
     */
    protected void finalize() throws Throwable {
        try {
            close();
        } finally {
            super.finalize();
        }
    }

    protected synchronized Context getInitialContext() {
        // Created lazily and reused until closeInitialContext clears it. A NamingException becomes
        // a KanahaSystemException, which must be unchecked because this method declares no checked
        // exceptions.
        if (ctx == null) {
            try {
                ctx = new InitialContext();
            } catch (NamingException e) {
                throw new KanahaSystemException(ErrorCode.COPCOM015EcannotGetJNDIContext, "", e);
            }
        }

        return ctx;
    }

    public boolean isClosed() {
        // True both before init has run and after close.
        return (tcon == null);
    }

    
   protected void init() throws NamingException, JMSException {
       // The destination is fixed here, so every subclass subscribes to the same topic and
       // connection factory.
       JMSDestination jmsDestination = JMSDestination.DE_OUTPUT_TOPIC_HIGH_LEVEL;
       String CONNECTION_FACTORY_JNDI_NAME = jmsDestination.getConnectionFactoryJNDIName();
       String TOPIC_JNDI_NAME = jmsDestination.getNameJNDI();
       
       try{
           // Called for its side effect of filling ctx, which the two lookups below read directly.
           getInitialContext();
           tconFactory = (TopicConnectionFactory)ctx.lookup(CONNECTION_FACTORY_JNDI_NAME);
           // A CryptoException while reading the internal credentials is rethrown below as a
           // JMSException that carries its log string.
           tcon = tconFactory.createTopicConnection(UserFactory.getInternalUsername(), UserFactory.getInternalPassword());
           tsession = tcon.createTopicSession(false, Session.AUTO_ACKNOWLEDGE);
           topic = (Topic) ctx.lookup(TOPIC_JNDI_NAME);
           tsubscriber = tsession.createSubscriber(topic);
           // A JMS connection is created stopped, so registering the listener alone delivers
           // nothing until start is called.
           tsubscriber.setMessageListener(this);   
       }catch(CryptoException e){
           throw new JMSException("Error decrypting the internal password:" + e.getLogString());              
       }finally {
           // The context is needed only for the lookups, so it is closed whether setup succeeded
           // or failed, which leaves ctx null.
           closeInitialContext();
       }
    }
    
    public void start() throws JMSException {
        // Does nothing when init has not run or close has cleared tcon.
        if (!isClosed()) {
            tcon.start();
        }
    }

    protected synchronized void closeInitialContext() {
        // ctx is nulled in finally, so a failed close is only logged, and the next
        // getInitialContext builds a new context.
        if (ctx != null)
            try {
                ctx.close();
            } catch (NamingException ne) {
                KanahaApplicationException kEx =
                        new KanahaApplicationException(ErrorCode.COPCOM140EunexpectedKanahaException,
                                "Error trying to close JNDI context: " + ne.getMessage(), ne);
                log.warn(kEx.getLogString());
            } finally {
                ctx = null;
            }
    }
    
}

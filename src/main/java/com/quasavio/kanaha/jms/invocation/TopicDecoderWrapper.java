/*
 * Subscribes one decoder to the topic of its message type and keeps that subscription alive. start
 * opens a session and a subscriber filtered on JMSType equal to the message type id, and registers
 * itself as the connection's exception listener. When the connection reports an error, or the
 * first start fails, onException tears everything down and a background thread retries doStart
 * every RETRY_TIMEOUT milliseconds until it succeeds. Each received message passes through
 * MessageLogger, which logs it and runs the decoder through JaasClientProxy. InvocationFactory
 * creates, starts and stops these wrappers.
 */
package com.quasavio.kanaha.jms.invocation;

import com.quasavio.kanaha.util.jms.JMSUtil;
import com.quasavio.users.JaasClientProxy;

import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;

import javax.jms.ExceptionListener;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.Session;
import javax.jms.TopicConnection;
import javax.jms.TopicSession;
import javax.jms.TopicSubscriber;
import javax.security.auth.login.LoginException;

import org.apache.log4j.Logger;

/**
 * Subscribes a decoder to the topic of its message type and reconnects
 * when the JMS connection fails.
 *
 */
class TopicDecoderWrapper extends JmsBase implements ExceptionListener {
    static Logger log = Logger.getLogger(TopicDecoderWrapper.class);
    
    /**
     * Holds the decoder wrapped in a MessageLogger, never the raw decoder.
     */
    private MessageListener decoder = null;
    private Object subscriber = null;
    protected TopicDecoderWrapper(Object _subscriber, MessageListener _decoder) {
        this.subscriber = _subscriber;
        this.decoder = new MessageLogger(_subscriber, _decoder);
    }
    /**
     * Compares by identity, not equals, so removeListener stops only wrappers built for that exact
     * object.
     */
    public boolean isWrapperFor(Object _subscriber) {
        return this.subscriber==_subscriber;  
    }
    /**
     * A failed first attempt does not reach the caller; it goes to the retry path, so addListener
     * returns normally even if the broker is unreachable.
     */
    protected void start() {
        try {
            doStart();
        }
        catch( JMSException e) { onException(e); }
    }

    /** 
     * Called in the event that a JMS exception is detected.
     * It starts a thread and retries every {@link #RETRY_TIMEOUT} milliseconds.
     */
    public void onException(JMSException e) {
        log.warn(e.getMessage(), e);
        // stop releases any half-open subscriber, session and connection, and clearing the factory
        // and topic in JmsBase makes every retry do a fresh JNDI lookup.
        this.stop();
        
        // Each call starts a new thread. The loop sleeps before each attempt, so the earliest
        // reconnect comes 10000 ms later. An interrupt only cuts one wait short, and the thread
        // ends only once doStart finishes without a JMSException or another Throwable escapes.
        new Thread() {
            public void run() {
                try {
                    boolean disconnected = true;
                    while( disconnected ) {
                        try { Thread.sleep(RETRY_TIMEOUT); }catch(InterruptedException e){
                            if (log.isDebugEnabled()) {
                                log.debug("Ignored exception."); //$NON-NLS-1$
                            }
                        }
                        try {
                            doStart();
                            disconnected = false;
                        }
                        catch(JMSException ex) { log.debug(ex.getMessage(), ex); }
                    }
                }
                catch(Throwable e) { log.error(e.getMessage(), e); }
            }
        }.start();

    }

    /**
     * The order matters: the session, subscriber and listener are set up before the connection is
     * started, so no message arrives before the decoder is attached. The third argument true sets
     * noLocal, so messages published on this same connection are skipped. For a type id of a.b.Foo
     * the selector is JMSType='a.b.Foo'.
     */
    final void doStart() throws JMSException {
        TopicConnection topicConnection = getConnection();
        this.session = topicConnection.createTopicSession(false, Session.AUTO_ACKNOWLEDGE);

        this.topicSubscriber = session.createSubscriber(getTopic(),
            "JMSType='" + getMessageTypeId() + "'", true); //$NON-NLS-1$ //$NON-NLS-2$

        this.topicSubscriber.setMessageListener(this.decoder);
        topicConnection.setExceptionListener(this);
        topicConnection.start();

        if( log.isDebugEnabled() ) {
            log.debug("Started topic decoder" + //$NON-NLS-1$
            ", decoder=" + this.decoder + //$NON-NLS-1$
            ", subscriber=" + this.subscriber + //$NON-NLS-1$
            ", topic=" + this.getTopic().getTopicName() //$NON-NLS-1$
            );
        }
    }

    /**
     * Closes the subscriber, the session and then the connection; each failure is logged as a
     * warning and the field is nulled anyway, so stop never throws.
     */
    protected void stop() {
        try {
            if( this.topicSubscriber != null ) this.topicSubscriber.close();
        }
        catch(JMSException e)
        {
            log.warn(e.getMessage(), e);
        }
        finally {
            this.topicSubscriber = null;
        }
        
        try {
            if( session != null ) session.close();
        }
        catch(JMSException e) { log.warn(e.getMessage(), e); }
        finally {
            session = null;
        }
        
        try {
            super.close();
        }
        catch(JMSException e) { log.warn(e.getMessage(), e); }
    }


    /**
     * 10000 ms gives ten seconds between reconnect attempts.
     */
    public static final long RETRY_TIMEOUT = 10000L; // Delay between reconnect attempts, in milliseconds.
    
    private TopicSession session = null;
    private TopicSubscriber topicSubscriber = null;

    /**
     * Logs each message at debug level, then runs the real decoder as a privileged action.
     */
    private static class MessageLogger implements MessageListener {
        private MessageListener listener = null;
        MessageLogger(Object _subscriber, MessageListener _listener) {
            listener = _listener;
        }
        public void onMessage(final Message message) {
            if (log.isDebugEnabled()) {
                log.debug( JMSUtil.toString((message)));
            }
            try {
                // A new proxy is made for each message. A LoginException or
                // PrivilegedActionException is logged and swallowed, so onMessage returns normally
                // and, under AUTO_ACKNOWLEDGE, the message is acknowledged and not redelivered.
                JaasClientProxy jaasClientProxy = new JaasClientProxy();
                jaasClientProxy.run(new PrivilegedExceptionAction() {
                    public Object run() {
                        listener.onMessage(message);
                        return null;
                    }
                });
            } catch (LoginException e) {
                log.error(e.getMessage());
            } catch (PrivilegedActionException e) {
                log.error(e.getMessage());
            }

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

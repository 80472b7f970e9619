/*
 * Publishes JMS messages for one message type on a topic. It builds a session and a publisher
 * lazily on the connection inherited from JmsBase. Subclasses create a text or map message, fill
 * it, and call deliver, which stamps the message type, publishes and then closes every resource. A
 * JMS failure in create or deliver drops the cached session and publisher, so the next call builds
 * new ones.
 */
package com.quasavio.kanaha.jms.invocation;

import com.quasavio.kanaha.util.jms.JMSUtil;

import javax.jms.JMSException;
import javax.jms.MapMessage;
import javax.jms.Message;
import javax.jms.Session;
import javax.jms.TextMessage;
import javax.jms.TopicPublisher;
import javax.jms.TopicSession;

import org.apache.log4j.Logger;

/**
 * Base class for all issue encoder.
 */
public abstract class EncoderBase extends JmsBase implements Encoder {
    private static Logger log =
        Logger.getLogger(EncoderBase.class);

    /**
     * Null until the first getSession call; reset to null by close and cleanup.
     */
    private TopicSession session = null;
    private TopicPublisher publisher = null;

    protected TopicSession getSession() throws JMSException {
        if( this.session == null ) {
            // Non-transacted, auto-acknowledge session on the connection that getConnection opens
            // on first use.
            session = getConnection().createTopicSession(false, Session.AUTO_ACKNOWLEDGE);
        }
        return this.session;
    }

    protected TopicPublisher getPublisher() throws JMSException {
        if( publisher == null ) {
            // Bound to the topic that JmsBase resolves through JNDI; calling getSession here also
            // creates the session if it is missing.
            publisher = getSession().createPublisher(getTopic());
        }
        return publisher;
    }

    /**
     * Forgets the session and publisher without closing them, so after a failed call the lazy
     * getters create fresh ones.
     */
    private void cleanup() {
        session = null;
        publisher = null;
    }

    /** Creates a text message for sending. */
    protected TextMessage createTextMessage() throws JMSException {
        try {
            return getSession().createTextMessage();
        }
        catch(JMSException e) {
            cleanup();
            throw e;
        }
    }

    /** Creates a map message for sending. */
    protected MapMessage createMapMessage() throws JMSException {
        try {
            return getSession().createMapMessage();
        }
        catch(JMSException e) {
            cleanup();
            throw e;
        }
    }

    /** delivers a message to the receivers with the given message type Id.
     * Only subscribers, whos filter matches the message type id will be provided
     * with this message.
     */
    protected void deliver(Message msg) throws JMSException {
        try {
            // TopicDecoderWrapper subscribes with the selector JMSType='<id>', so only decoders
            // registered for the same message class receive this message.
            msg.setJMSType( getMessageTypeId() );
            if (log.isDebugEnabled()) {
                log.debug( getPublisher().getTopic().getTopicName() + "<=" + JMSUtil.toString(msg) );
            }
            getPublisher().publish(msg);
            // Closing after every publish means each deliver opens, uses and tears down the
            // connection, session and publisher; the next call rebuilds them through the lazy
            // getters.
            close();
        }
        catch(JMSException e) {
            cleanup();
            throw e;
        }
    }

	/**
	 * Closes the publisher, then the session, then the connection in JmsBase; each failure is only
	 * logged at debug level and the field is nulled anyway, so close never throws and can be
	 * called repeatedly.
	 */
	public void close()  {
        try {
            if( publisher != null ) publisher.close();
        }
        catch(JMSException e) { log.debug(e.getMessage(), e); }
        finally { publisher = null; }
        
        try {
            if( session != null ) session.close();
        }
        catch(JMSException e) { log.debug(e.getMessage(), e); }
        finally { session = null; }
        
        try { super.close(); }
        catch(JMSException e) { log.debug(e.getMessage(), e); }
	}


	/**
	 * Releases any JMS resources still open when the encoder is garbage collected.
	 */
	protected void finalize() throws Throwable {
		try { close(); } finally { super.finalize(); }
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

/*
 * Synchronous receiver for one queue. The constructor looks up the factory and queue through a
 * temporary JNDI context, opens a session with the internal credentials, and starts the
 * connection, so callers can poll receiveNoWait right away. If any setup step throws, the
 * constructor closes whatever was opened before the exception propagates. close releases the
 * receiver, session and connection in that order. A null qcon marks the receiver as closed.
 */
package com.quasavio.kanaha.util.jms;

import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.exception.KanahaApplicationException;
import com.quasavio.users.UserFactory;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueReceiver;
import javax.jms.QueueSession;
import javax.jms.Session;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.apache.log4j.Logger;

public class JMSQueueSynchReceiver {
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Corp.\n5724-F75\n(C) Copyright Example Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    private static Logger log = Logger.getLogger(JMSQueueSynchReceiver.class.getName());
    /**
     * Opened together in the constructor and released by close, which nulls each one.
     */
    private QueueConnectionFactory qconFactory;
    private QueueConnection qcon = null;
    private QueueSession qsession;
    private QueueReceiver qreceiver;
    private Queue queue;
    private Context ctx;

    /**
     * Each resource is nulled in finally, so a failed close is only logged, and a second call does
     * nothing.
     */
    public synchronized void close() {
        if (qreceiver != null)
            try {
                qreceiver.close();
            } catch (JMSException ex) {
                KanahaApplicationException kEx =
                        new KanahaApplicationException(ErrorCode.COPCOM140EunexpectedKanahaException,
                                "Error trying to close a JMS queue receiver: " + ex.getMessage(), ex);
                log.warn(kEx.getLogString());
            } finally {
                qreceiver = null;
            }
        if (qsession != null)
            try {
                qsession.close();
            } catch (JMSException ex) {
                KanahaApplicationException kEx =
                        new KanahaApplicationException(ErrorCode.COPCOM140EunexpectedKanahaException,
                                "Error trying to close a JMS queue session: " + ex.getMessage(), ex);
                log.warn(kEx.getLogString());
            } finally {
                qsession = null;
            }
        if (qcon != null)
            try {
                qcon.close();
            } catch (JMSException ex) {
                KanahaApplicationException kEx =
                        new KanahaApplicationException(ErrorCode.COPCOM140EunexpectedKanahaException,
                                "Error trying to close a JMS connection: " + ex.getMessage(), ex);
                log.warn(kEx.getLogString());
            } finally {
                qcon = null;
            }
        closeInitialContext();
        qconFactory = null; // just need to release the reference
    }

    /**
     * Falls back to close if the receiver is garbage collected while still open; the superclass
     * finalizer runs regardless.
     */
    protected void finalize() throws Throwable {
        try {
            close();
        }
        finally {
            super.finalize();
        }
    }

    /**
     * Lazily creates the context; a NamingException is wrapped in the checked
     * KanahaApplicationException with an empty message parameter.
     */
    protected synchronized Context getInitialContext()
            throws KanahaApplicationException {
        if (ctx == null)
            try {
                ctx = new InitialContext();
            } catch (NamingException e) {
                throw new KanahaApplicationException(ErrorCode.COPCOM015EcannotGetJNDIContext, "", e);
            }

        return ctx;
    }

    /**
     * Returns the next waiting message, or null at once if the queue is empty; it needs the
     * receiver opened by the constructor.
     */
    public Message receiveNoWait() throws JMSException {
        return qreceiver.receiveNoWait();
    }

    /**
     * True once close has run, or after a failed constructor has cleaned up.
     */
    public boolean isClosed() {
        return (qcon == null);
    }

    /**
     * When autoacknowledge is false the session uses CLIENT_ACKNOWLEDGE, so the caller must
     * acknowledge received messages itself.
     */
    public JMSQueueSynchReceiver(
            String connection_factory_jndi_name,
            String queue_jndi_name,
            boolean autoacknowledge)
            throws KanahaApplicationException, NamingException, JMSException {
        // Set only after the connection has started; if any earlier step throws, the finally block
        // sees false and closes everything opened so far.
        boolean started = false;
        try {
            getInitialContext();
            qconFactory = (QueueConnectionFactory) ctx.lookup(connection_factory_jndi_name);
            qcon = qconFactory.createQueueConnection(UserFactory.getInternalUsername(), UserFactory.getInternalPassword());
            qsession = qcon.createQueueSession(false, autoacknowledge ? Session.AUTO_ACKNOWLEDGE : Session.CLIENT_ACKNOWLEDGE);
            queue = (Queue) ctx.lookup(queue_jndi_name);
            qreceiver = qsession.createReceiver(queue);
            // Messages are delivered only once the connection is started.
            qcon.start();
            started = true;
        } finally {
            // The context serves only the two lookups, so it is closed on both success and
            // failure.
            closeInitialContext();
            if (!started)
                close();
        }
    }

    /**
     * Returns null after close.
     */
    public QueueConnection getQcon() {
        return qcon;
    }

    protected synchronized void closeInitialContext() {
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

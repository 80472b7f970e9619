package com.quasavio.kanaha.jms.invocation;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.ejb.EJBException;
import javax.jms.MessageListener;

import org.apache.log4j.Logger;

/**
 * Creates generically typed message encoders and decoders. The {@link Invocation} interface
 * is a factory to create message encoders and message decoders. The encoders and decoders are easy types
 * used as proxies in a factory pattern.
 *
 * To create an encoder for a message id use the method {@link #createProxy(Class)}. To
 * add a listener for a message type, use the method {@link #addListener(Object, Class)} and
 * use the method {@link #removeListener(Object)} to remove it. The decoder defined by
 * a message is used to map the low level messages to the registered listener.
 *
 * A message class defines the following constants:
 * * <code>ENCODER</code> is a reference to the {@link Encoder} class for this message object.
 * * <code>DECODER</code> is a reference to a {@link javax.jms.MessageListener} class with a public
 *   constructor taking the message type, which handles this message
 * * <code>CONNECTION_FACTORY</code> is a JNDI reference sting to the connection factory to use
 *   to connect to the message queue.
 * * <code>TOPIC</code> is a JNDI reference sting to the queue or topic to use to
 *   transport this message.
 *
 * If any of the <code>CONNECTION_FACTORY</code> and <code>TOPIC</code> are not defined, then the
 * registered default value is used.
 *
 */
public class InvocationFactory implements Invocation {
    private static Logger log = Logger.getLogger(InvocationFactory.class);

    private static final String ENCODER_FIELD = "ENCODER"; //$NON-NLS-1$
    private static final String DECODER_FIELD = "DECODER"; //$NON-NLS-1$
    /** Topic name used for sending messages. */
    private static final String TOPIC_FIELD = "TOPIC"; //$NON-NLS-1$
    /** JNDI name for the connection factory to use for sending and receiving messages. */
    private static final String CONNECTION_FACTORY_FIELD = "CONNECTION_FACTORY"; //$NON-NLS-1$

    /**
     * Created eagerly. Every caller of getInstance shares this one subscriber list.
     */
    private static Invocation instance = new InvocationFactory();

    /** Collection of all subscribers. */
    private List subscribers = new ArrayList();

    /** Hide constructor to enforce singleton. */
    private InvocationFactory() { }

    public static Invocation getInstance() { return instance; }

    /**
     * Requires a public static ENCODER field holding a class that extends EncoderBase, implements
     * the message interface and has a public no-argument constructor. Every failure surfaces as
     * EJBException, so callers see one exception type.
     */
    public Encoder createProxy(Class message) {
        Class encoderClass = null;
        try {
            encoderClass = getClass(message, ENCODER_FIELD);
        }
        catch(NoSuchFieldException e) {
            throw new EJBException("Cannot determine encoder for " + message.getName()); //$NON-NLS-1$
        }
        catch(IllegalAccessException e) {
            throw new EJBException("Cannot access field " + ENCODER_FIELD + " of " + message.getName()); //$NON-NLS-1$ //$NON-NLS-2$
        }
        if( encoderClass == null ) {
            throw new EJBException("Field " + ENCODER_FIELD + " of " + message.getName() + " must not be null"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        }
        // The EncoderBase cast below depends on this check.
        if( !EncoderBase.class.isAssignableFrom(encoderClass) ) {
            throw new EJBException("Encoder " + encoderClass.getName() + " for message " + message.getName() + //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                " must extend " + EncoderBase.class.getName() ); //$NON-NLS-1$
        }
        // make sure if encoder implements the message interface.
        if( !message.isAssignableFrom(encoderClass) ) {
            throw new EJBException("Encoder " + encoderClass.getName() + " for message " + message.getName() + //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                " must implement message interface"); //$NON-NLS-1$
        }
        try {
            EncoderBase encoder = (EncoderBase)encoderClass.newInstance();
            encoder.setConnectionName( getConnectionFactoryName(message) );
            encoder.setTopicName( getTopicName(message) );
            // The message class name becomes the JMSType. addListener uses the same name for the
            // subscriber selector, which is what pairs encoders and decoders of one message.
            encoder.setMessageTypeId( message.getName() );

            if( log.isInfoEnabled() ) {
                log.info("Created encoder for " + message.getName() + " [class= " + //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                    encoderClass.getName() + " topic= " + getTopicName(message) + "]"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            }
            return encoder;
        }
        catch(Exception e) {
            throw new EJBException("Unexpected exception " + e, e); //$NON-NLS-1$
        }
    }
    
    /**
     * Requires a public static DECODER field naming a MessageListener class with a public
     * constructor whose single parameter type is the message class.
     */
    public MessageListener getDecoder(Object subscriber, Class message) {
        Class decoderClass = null;
        try {
            decoderClass = getClass(message, DECODER_FIELD);
        }
        catch(NoSuchFieldException e) {
            throw new EJBException("Cannot determine decoder for " + message.getName()); //$NON-NLS-1$
        }
        catch(IllegalAccessException e) {
            throw new EJBException("Cannot access field " + DECODER_FIELD + " of " + message.getName()); //$NON-NLS-1$ //$NON-NLS-2$
        }
        if( decoderClass == null ) {
            throw new EJBException("Field " + DECODER_FIELD + " of " + message.getName() + " must not be null"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        }
        if( !MessageListener.class.isAssignableFrom(decoderClass) ) {
            throw new EJBException("Decoder " + decoderClass.getName() + " for message " + message.getName() + //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                " must implement " + MessageListener.class.getName() ); //$NON-NLS-1$
        }

        Constructor constructor = null;
        try {
            constructor = decoderClass.getConstructor(new Class[] { message });
        }
        catch( NoSuchMethodException e ) {
            throw new EJBException("Decoder " + decoderClass.getName() + " for message " + message.getName() + //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                " must have constructor (" + message.getName() + ")" ); //$NON-NLS-1$ //$NON-NLS-2$
        }

        try {
            // The subscriber is the constructor argument, so it must be an instance of the message
            // type. Otherwise newInstance throws, and the error is wrapped in EJBException.
            return (MessageListener)(constructor.newInstance(new Object[] { subscriber }));
        }
        catch (Exception e) {
            throw new EJBException(e);
        }
    }

    /**
     * Synchronized with removeListener so the list is never changed during iteration. The wrapper
     * is added before start, so it stays removable even while start failures are being retried in
     * the background.
     */
    public synchronized void addListener(Object subscriber, Class message) {
        try {
            TopicDecoderWrapper wrapper = new TopicDecoderWrapper(subscriber, getDecoder(subscriber, message));
            subscribers.add(wrapper);

            wrapper.setConnectionName(getConnectionFactoryName(message));
            wrapper.setTopicName(getTopicName(message));
            wrapper.setMessageTypeId(message.getName());
            wrapper.start();

            if( log.isInfoEnabled() ) {
                log.info("Created decoder for " + message.getName() + //$NON-NLS-1$
                " [listener=" + subscriber.toString() + " topic=" + getTopicName(message) + "]"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            }
        }
        catch(Exception e) {
            throw new EJBException("Unexpected exception " + e, e); //$NON-NLS-1$
        }
    }

    public synchronized void removeListener(Object subscriber) {
        // Matches by identity, so an equal but different object is not removed. Every wrapper
        // registered for this subscriber is stopped and removed.
        for (Iterator iterSubscriber = subscribers.iterator(); iterSubscriber.hasNext();) {
            TopicDecoderWrapper s = (TopicDecoderWrapper) iterSubscriber.next();
            if (s.isWrapperFor(subscriber)) {
                s.stop();
                iterSubscriber.remove();
            }
        }
    }

    /**
     * An absent, non-public or null field falls back to the default. A field holding a non-String
     * throws ClassCastException.
     */
    private String getConnectionFactoryName(Class message) {
        String name = getString(message, CONNECTION_FACTORY_FIELD);
        return (name != null) ? name : Invocation.DEFAULT_CONNECTION_FACTORY;
    }

    private String getTopicName(Class message) {
        String name = getString(message, TOPIC_FIELD);
        return (name != null) ? name : Invocation.DEFAULT_TOPIC;
    }

    /**
     * Reads a static field; the null target is ignored for static fields. An instance field makes
     * get throw NullPointerException, and a non-Class value throws ClassCastException. Neither is
     * caught by the callers' handlers.
     */
    private static Class getClass(Class message, String name) throws IllegalAccessException, NoSuchFieldException {
        return (Class)(message.getField(name).get( (Class)null) );
    }

    /**
     * Returns null when the field is absent or not public, so the caller's default applies.
     */
    private String getString(Class message, String name) {
        try {
            return (String)(message.getField(name).get( (String)null) );
        }
        catch( NoSuchFieldException e ) {
            return null;
        }
        catch (IllegalAccessException e) {
            return null;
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

package com.quasavio.kanaha.jms.invocation;

import javax.jms.MessageListener;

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
public interface Invocation {
    /**
     * Used when a message class has no public static CONNECTION_FACTORY field, or that field holds
     * null.
     */
    public static final String DEFAULT_CONNECTION_FACTORY =
        "java:comp/env/jms/factory/TopicConnectionFactory"; //$NON-NLS-1$
    /**
     * Used when a message class has no public static TOPIC field or it holds null. Messages
     * sharing a topic are told apart by their JMSType.
     */
    public static final String DEFAULT_TOPIC =
        "java:comp/env/jms/destination/Invocation"; //$NON-NLS-1$

    /** Creates a message encoder for a given message.
     */
    Encoder createProxy(Class message);

    /** Add a message listener for the specified message.
     *
     * @param decoder delegate object for the message listener.
     * @param message class. The message class also defined the message
     * decoder class associated with this message.
     */
    void addListener(Object decoder, Class message);

    /**
     * Remove the registered listeners.
     * @param decoder registered alsewhere.
     */
    void removeListener(Object decoder);
    
    /**
     * Builds the decoder named by the message class's DECODER field and hands it the subscriber.
     * It does not register or start anything.
     */
    MessageListener getDecoder(Object subscriber, Class message);
    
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

package com.quasavio.kanaha.util.jms;

import java.util.Properties;

/**
 * Simple Interface to be able to pass a message via JMS
 */
public interface JMSMessageProducer {

    /**
     * Interface fields are implicitly public static final, so this license constant needs no
     * modifiers.
     */
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Corp.\n5724-F75\n(C) Copyright Example Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    /**
     * Send a message
     * @param messageProperties - Properties Instance whose name/value pairs will be set as message
     *                            properties.
     */
    public void sendMessage(Properties messageProperties);

}

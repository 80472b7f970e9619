package com.quasavio.kanaha.util.jms;

import com.quasavio.kanaha.config.ConfigException;
import com.quasavio.kanaha.util.exception.KanahaApplicationException;

import javax.naming.Context;

/**
 * Service to establish JMS connection to allow for messages to be sent.
 */
public interface JMSConnector {

    /**
     * Interface fields are implicitly public static final. This license text is not part of the
     * connector contract.
     */
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Corp.\n5724-F75\n(C) Copyright Example Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    /**
     * Returns the local JNDI context object used to perform JNDI lookups
     *
     * @return local JNDI context object
     **/
    public Context getJNDIContext()
        throws JMSConnectorException, ConfigException, KanahaApplicationException;

}

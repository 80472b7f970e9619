package com.quasavio.kanaha.util.jms;

import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.exception.KanahaApplicationException;

/**
 * Error for JMS connection, message creation and send failures. Every constructor only forwards an
 * ErrorCode, optional message parameters and an optional cause to KanahaApplicationException.
 */
public class JMSConnectorException extends KanahaApplicationException {

    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Corp.\n5724-F75\n(C) Copyright Example Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    /**
     * Constructor that populates the msg.
     */
    public JMSConnectorException(ErrorCode errorCode) {
        super(errorCode);
    }

    /**
     * Constructor that populates the msg.
     */
    public JMSConnectorException(ErrorCode errorCode, String messageParam) {
        super(errorCode, messageParam);
    }

    /**
     * Constructor that populates the msg.
     */
    public JMSConnectorException(ErrorCode errorCode, String messageParam, Throwable nestedException)
    {
        // JMSConnectionBundle passes the destination JNDI name as the message parameter and the
        // underlying naming, JMS or crypto exception as cause.
        super(errorCode, messageParam, nestedException);
    }

    /**
     * Constructor that populates the msg.
     */
    public JMSConnectorException(ErrorCode errorCode, String[] messageParams) {
        super(errorCode, messageParams);
    }


    /**
     * Constructor that populates the msg and nested exception.
     */
    public JMSConnectorException(ErrorCode errorCode, String[] messageParams, Throwable nestedException)
    {
        super(errorCode, messageParams, nestedException);
    }

    /**
     * Constructor that populates the msg and nested exception.
     */
    public JMSConnectorException(ErrorCode errorCode, Throwable nestedException)
    {
        super(errorCode, nestedException);
    }

}

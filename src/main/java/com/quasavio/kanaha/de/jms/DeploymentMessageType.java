package com.quasavio.kanaha.de.jms;

/**
 * Values of the MessageType message property.
 */
public abstract class DeploymentMessageType {

    // Copyright notice.

    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Acme\n5724-F75\n"
            + "(C) Copyright Acme Corp.  2003, 2004\nAll Rights Reserved\nUS Government "
            + "Users Restricted Rights -Use, duplication or \ndisclosure restricted by "
            + "GSA ADP Schedule Contract with Acme Corp.";

    /**
     * A private constructor on an abstract class means this holder of constants is never
     * instantiated. Receivers compare these values as exact strings, spaces included.
     */
    private DeploymentMessageType() {
    }

    /**
     * message type for message containing deploy output or error
     */
    public static final String DEPLOY_RESULT = "DEPLOY RESULT"; //$NON-NLS-1$

    /**
     * message type for message sent between components of DE
     */
    public static final String PRIVATE_DEPLOY_RESULT = "PRIVATE DEPLOY RESULT";

    /**
     * message type for translated deployment
     */
    public static final String TRANSLATED_DEPLOY = "TRANSLATED DEPLOY";

}

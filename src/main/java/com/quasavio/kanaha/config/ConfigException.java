package com.quasavio.kanaha.config;

import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.exception.KanahaApplicationException;

/**
 * Configuration error tied to an ErrorCode. Every constructor passes its arguments unchanged to
 * KanahaApplicationException, so message formatting, parameter substitution and cause storage all
 * happen there. Callers choose the overload by how many substitution parameters they have: none,
 * one String, or a String array.
 */
public class ConfigException extends KanahaApplicationException {

    /**
     * 
     * Constructs a <code>ConfigException</code> without a detail message.
     * 
     * @param errorCode
     *            an instance of <code>ErrorCode</code> containing the message
     *            id and the reason string
     */

    public ConfigException(ErrorCode errorCode) {
        super(errorCode);
    }

    /**
     * Constructs an <code>ConfigException</code> with a detail message.
     * 
     * @param errorCode
     *            an instance of <code>ErrorCode</code> containing the message
     *            id and the reason string
     * @param message
     *            A parameter to substitute into the message.
     */
    public ConfigException(ErrorCode errorCode, String message) {
        super(errorCode, message);
    }

    /**
     * Constructs an <code>ConfigException</code> with a detail message and a cause.
     * 
     * @param errorCode
     *            an instance of <code>ErrorCode</code> containing the message
     *            id and the reason string
     * @param message
     *            A parameter to substitute into the message.
     * @param cause
     *            The cause (which is saved for later retrieval by the {@link
     *Throwable#getCause()} method).
     */
    public ConfigException(ErrorCode errorCode, String message, Throwable cause) {
        super(errorCode, message, cause);
    }

    /**
     * Constructs an <code>ConfigException</code> with detail messages.
     * 
     * @param errorCode
     *            an instance of <code>ErrorCode</code> containing the message
     *            id and the reason string
     * @param message
     *            Parameters to substitute into the message.
     */
    public ConfigException(ErrorCode errorCode, String[] message) {
        // The array form lets a message with several placeholders receive all of its values at
        // once, in placeholder order.
        super(errorCode, message);
    }

    /**
     * Constructs an <code>ConfigException</code> with detail messages and a cause.
     * 
     * @param errorCode
     *            an instance of <code>ErrorCode</code> containing the message
     *            id and the reason string
     * @param message
     *            Parameters to substitute into the message.
     * @param cause
     *            The cause (which is saved for later retrieval by the {@link
     *Throwable#getCause()} method).
     */
    public ConfigException(ErrorCode errorCode, String[] message, Throwable cause) {
        super(errorCode, message, cause);
    }

    /**
     * Constructs an <code>ConfigException</code> with a cause.
     * 
     * @param errorCode
     *            an instance of <code>ErrorCode</code> containing the message
     *            id and the reason string
     * @param cause
     *            The cause (which is saved for later retrieval by the {@link
     *Throwable#getCause()} method).
     */
    public ConfigException(ErrorCode errorCode, Throwable cause) {
        // Keeps the cause but supplies no substitution parameters, so the message comes from the
        // ErrorCode alone.
        super(errorCode, cause);
    }

    // Copyright notice.

    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Acme\n5724-F75\n"
            + "(C) Copyright Acme Corp.  2003, 2004\nAll Rights Reserved\nUS Government "
            + "Users Restricted Rights -Use, duplication or \ndisclosure restricted by "
            + "GSA ADP Schedule Contract with Acme Corp.";

}

package com.quasavio.kanaha.util.exception;

/**
 * Exception raised while extracting a message.
 */
public class MessageExtractorException extends Exception {

    /**
     * IBM Copyright.
     */
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F75\n(C) Copyright IBM Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * This contains a nested exception, which may be null if none.
     */
    private Throwable cause = null;

    /**
     * Constructs a <code>MessageExtractorException</code> with the
     * specified detailed message and the underlying cause of the exception.
     * 
     * @param cause
     *            the exception that caused this <code>MessageExtractorException</code>
     *            to be thrown.
     * @param message
     *            the detail message
     */
    public MessageExtractorException(Throwable cause, String message) {
        super(message, cause);
        // The cause is also kept in this class's private field. It is passed to the superclass
        // constructor.
        this.cause = cause;
    }
}

package com.ibm.tivoli.orchestrator.de.migration;

/**
 * A legacy workflow or command that cannot be turned into the workflow language: either the
 * converter refuses a construct (the message says which), or reading the legacy model failed (the
 * cause is kept, its message taken over).
 */
public class ConversionException extends Exception {

    public ConversionException(String message) {
        super(message);
    }

    public ConversionException(Throwable cause) {
        super(cause.getMessage(), cause);
    }
}

/*
 * Stand-in for the event server's event-delivery error (com.tivoli.tec.event_delivery.EDException):
 * raised when an event cannot be handed to the event server.
 */
package com.tivoli.tec.event_delivery;

public class EDException extends Exception {

    private static final long serialVersionUID = 1L;

    public EDException(String message) {
        super(message);
    }

    public EDException(String message, Throwable cause) {
        super(message, cause);
    }
}

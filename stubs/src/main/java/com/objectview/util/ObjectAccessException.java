/*
 * Stand-in for the ObjectView O/R mapping library (com.objectview): an object could not be read,
 * written or reached through its mapping.
 */
package com.objectview.util;

public class ObjectAccessException extends ObjectViewApplicationException {

    public ObjectAccessException(String message) {
        super(message);
    }

    public ObjectAccessException(String message, Exception cause) {
        super(message, cause);
    }
}

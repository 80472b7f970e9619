/*
 * Stand-in for the ObjectView O/R mapping library (com.objectview): no database session could be
 * taken from the connection pool.
 */
package com.objectview.util;

public class ObjectPoolException extends ObjectViewApplicationException {

    public ObjectPoolException(String message, Throwable cause) {
        super(message, cause);
    }
}

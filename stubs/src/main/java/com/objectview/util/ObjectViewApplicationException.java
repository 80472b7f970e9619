/*
 * Stand-in for the ObjectView O/R mapping library (com.objectview), which is not published on
 * Maven Central: the common checked exception of the library.
 */
package com.objectview.util;

public class ObjectViewApplicationException extends Exception {

    public ObjectViewApplicationException(String message) {
        super(message);
    }

    public ObjectViewApplicationException(String message, Throwable cause) {
        super(message, cause);
    }
}

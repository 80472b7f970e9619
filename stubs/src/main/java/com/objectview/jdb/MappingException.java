/*
 * Stand-in for the ObjectView O/R mapping library (com.objectview): a class, attribute or role is
 * not mapped, or its map does not fit the Java class.
 */
package com.objectview.jdb;

public class MappingException extends RuntimeException {

    public MappingException(String message) {
        super(message);
    }

    public MappingException(String message, Throwable cause) {
        super(message, cause);
    }
}

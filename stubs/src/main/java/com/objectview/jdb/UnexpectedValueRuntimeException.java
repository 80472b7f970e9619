/*
 * Stand-in for the ObjectView O/R mapping library (com.objectview): a caller passed a value the
 * library cannot work with.
 */
package com.objectview.jdb;

public class UnexpectedValueRuntimeException extends RuntimeException {

    public UnexpectedValueRuntimeException(String message) {
        super(message);
    }
}

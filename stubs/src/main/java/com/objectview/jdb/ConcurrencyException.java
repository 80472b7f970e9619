/*
 * Stand-in for the ObjectView O/R mapping library (com.objectview): an update or delete found the
 * row changed by someone else since it was read (its update counter moved on) or gone.
 */
package com.objectview.jdb;

import com.objectview.util.ObjectViewApplicationException;

public class ConcurrencyException extends ObjectViewApplicationException {

    public ConcurrencyException(String message) {
        super(message);
    }
}

/*
 * Stand-in for the ObjectView O/R mapping library (com.objectview): a session was given back to
 * the pool with its transaction still open; the work was rolled back.
 */
package com.objectview.jdb;

import java.sql.SQLException;

public class RollbackUncommitedSession extends SQLException {

    public RollbackUncommitedSession(String message) {
        super(message);
    }
}

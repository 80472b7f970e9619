/*
 * Stand-in for the ObjectView O/R mapping library (com.objectview): a rollback failed after an
 * earlier error; it carries both the rollback's SQLException and the original error.
 */
package com.objectview.jdb;

import com.objectview.util.ObjectViewApplicationException;

import java.sql.SQLException;

public class RollbackException extends ObjectViewApplicationException {

    public RollbackException(String message, SQLException rollbackError, Throwable originalError) {
        super(message + (rollbackError != null ? " " + rollbackError.getMessage() : ""), originalError);
    }
}

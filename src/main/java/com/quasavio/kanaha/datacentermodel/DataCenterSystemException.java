/*
 * System-level exception for the data centre model, built either from an ErrorCode with optional
 * message parameters and a nested throwable, or directly from an SQLException. Code that catches
 * it can recover the database error through getSqlException.
 */
package com.quasavio.kanaha.datacentermodel;

import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.exception.KanahaSystemException;

import java.sql.SQLException;

public class DataCenterSystemException extends KanahaSystemException {

    public final static String IBM_COPYRIGHT = "Licensed Materials - Property of Examplesoft\n"
        + "5724-F75\n"
        + "(C) Copyright Examplesoft Ltd.  2003, 2004\n"
        + "All Rights Reserved\n"
        + "US Government Users Restricted Rights -Use, duplication or \n"
        + "disclosure restricted by GSA ADP Schedule Contract with Examplesoft Ltd.";

    /**
     * Wraps an SQLException as a DCM SQL error.
     */
    public DataCenterSystemException(final SQLException _error) {

        // Every raw SQL failure wrapped this way gets the same fixed DCM SQL error code, with the
        // SQLException passed on as the nested throwable.
        super(ErrorCode.COPCOM093EdcmSqlException, _error);
    }

    public DataCenterSystemException(ErrorCode error) {
        super(error);
    }
    
    public DataCenterSystemException(ErrorCode error, String messageParameter) {
        super(error, messageParameter);
    }
    
    public DataCenterSystemException(ErrorCode error, String[] messageParameter) {
        super(error, messageParameter);
    }
    
    public DataCenterSystemException(ErrorCode error, String messageParameter, 
            Throwable nested) {
        super(error, messageParameter, nested);
    }

    public DataCenterSystemException(ErrorCode error, String[] messageParameter, 
            Throwable nested) {
        super(error, messageParameter, nested);
    }

    public DataCenterSystemException(ErrorCode error, Throwable nested) {
        super(error, nested);
    }

    /**
     * Returns the cause only when it is an SQLException. Any other cause, or no cause at all,
     * gives null, so callers must check for null.
     */
    public SQLException getSqlException() {
        Throwable nest = getCause();
        if (nest instanceof SQLException) {
            return (SQLException) nest;
        }
        return null;
    }    
}

/*
 * Marks a data centre system error that comes from a database constraint violation, so callers can
 * catch it separately from other DataCenterSystemException failures. It adds no state, and each
 * constructor forwards its arguments to the matching parent constructor.
 */
package com.quasavio.kanaha.datacentermodel;

import com.quasavio.kanaha.util.exception.ErrorCode;

import java.sql.SQLException;

/**
 *
 * Thrown in response to a database constraint violation.
 *
 */
public class DatabaseConstraintSystemException
    extends DataCenterSystemException {

    public final static String IBM_COPYRIGHT = "Licensed Materials - Property of Examplesoft\n"
        + "5724-F75\n"
            + "(C) Copyright Examplesoft Ltd.  2003, 2004\n"
            + "All Rights Reserved\n"
                + "US Government Users Restricted Rights -Use, duplication or \n"
                    + "disclosure restricted by GSA ADP Schedule Contract with Examplesoft Ltd.";
    
    /**
     * Reuses the parent's SQLException wrapping, so the fixed DCM SQL error code and
     * getSqlException behave the same as in the parent.
     */
    public DatabaseConstraintSystemException(final SQLException _error) {
        super(_error);
    }

    public DatabaseConstraintSystemException(ErrorCode error) {
        super(error);
    }

    public DatabaseConstraintSystemException(
        ErrorCode error,
        String[] messageParameter) {
        super(error, messageParameter);
    }
}

/*
 * Mutable value object carrying an SQL state, an error code and a message as three Strings, all
 * set by the constructor and changeable one at a time through setters.
 */
package com.ibm.tivoli.orchestrator.datamigration.model;

/*
 * SQLErrorCode wrapper class that hold the codes, such as SQLState, Error Code and message
 */
public class SQLErrorCode {
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Corp.\n5724-F75\n(C) Copyright Example Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.";
    
    private String sqlState;

    /**
     * Held as a String rather than a number, so a code is kept and compared as text exactly as
     * given.
     */
    private String errorCode;

    private String message;

    public SQLErrorCode(String sqlState, String errorCode, String message) {
        this.sqlState = sqlState;
        this.errorCode = errorCode;
        this.message = message;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    public String getSqlState() {
        return sqlState;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSqlState(String sqlState) {
        this.sqlState = sqlState;
    }
}

/*
 * Application-level exception for the data centre model. It carries an ErrorCode with an optional
 * message parameter, parameter array or nested cause, each handed unchanged to
 * KanahaApplicationException.
 */
package com.quasavio.kanaha.datacentermodel;

import com.quasavio.kanaha.util.exception.ErrorCode;

public class DataCenterException extends com.quasavio.kanaha.util.exception.KanahaApplicationException {

    public final static String IBM_COPYRIGHT = "Licensed Materials - Property of Examplesoft\n" + "5724-F75\n" + "(C) Copyright Examplesoft Ltd.  2003, 2004\n"
            + "All Rights Reserved\n" + "US Government Users Restricted Rights -Use, duplication or \n"
            + "disclosure restricted by GSA ADP Schedule Contract with Examplesoft Ltd.";

    public DataCenterException(ErrorCode error) {
        super(error);
    }

    public DataCenterException(ErrorCode error, String messageParameter) {
        super(error, messageParameter);
    }

    public DataCenterException(ErrorCode error, String[] messageParameter) {
        super(error, messageParameter);
    }
    
    /**
     * This is the only constructor that keeps a nested cause, and it takes a single message
     * parameter rather than an array.
     */
    public DataCenterException(ErrorCode error, String messageParameter, Throwable nested) {
        super(error, messageParameter, nested);
    }

}

/*
 * Exception type for software registry failures. It extends the application exception base
 * directly rather than ValidationException, so a handler for validation errors does not catch it,
 * and it only forwards its four constructor forms.
 */
package com.ibm.tivoli.orchestrator.apptopo.exceptions;

import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.exception.KanahaApplicationException;

/**
 * <p>Title: KanahaApplicationTopology</p>
 * <p>Description: Signals an error has occurred while processing application topology
 * related to the ISRE</p>
 */

public class SoftwareRegistryException extends KanahaApplicationException {
    public static final String IBM_COPYRIGHT =
    "Licensed Materials - Property of IBM\n" +
    "5724-F75\n" +
    "(C) Copyright IBM Corp.  2003, 2004\n" +
    "All Rights Reserved\n" +
    "US Government Users Restricted Rights -"+
    "Use, duplication or \n" +
    "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * Each form takes the ErrorCode that names the failure; the other forms add a cause, a message
     * parameter or both, all passed to the superclass unchanged.
     */
    public SoftwareRegistryException(ErrorCode errorCode){
        super(errorCode);
    }

    public SoftwareRegistryException(ErrorCode errorCode, Throwable nestedException){
        super(errorCode, nestedException);
    }

    public SoftwareRegistryException(ErrorCode errorCode, String messageParameter, Throwable nestedException){
        super(errorCode, messageParameter, nestedException);
    }

    public SoftwareRegistryException(ErrorCode errorCode, String messageParameter){
        super(errorCode, messageParameter);
    }

}

/*
 * Abstract base for the errors raised by the query engine, extending KanahaSystemException. Each
 * constructor forwards its arguments unchanged to the matching superclass constructor. Callers can
 * combine an error code with one message parameter or an array of them, and optionally a cause.
 * Two constructors instead wrap a DcmAccessException or a DataCenterException directly, without an
 * error code. The class is abstract, so only concrete subclasses are ever thrown.
 */
package com.ibm.tivoli.orchestrator.dcmqueryengine;

import com.quasavio.kanaha.datacentermodel.DataCenterException;
import com.quasavio.kanaha.datacentermodel.xmlimport.DcmAccessException;
import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.exception.KanahaSystemException;

/**
 * Base exception class for all exceptions thrown by the Dcm Query Engine
 */
public abstract class DcmQueryEngineException extends KanahaSystemException {
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5724-F75\n(C) Copyright Example Vendor  2003, 2004, 2005\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

    public DcmQueryEngineException(ErrorCode errorCode) {
        super(errorCode);
    }

    public DcmQueryEngineException(ErrorCode errorCode, String messageParameter) {
        super(errorCode, messageParameter);
    }

    public DcmQueryEngineException(ErrorCode errorCode, String[] messageParameters) {
        super(errorCode, messageParameters);
    }

    public DcmQueryEngineException(ErrorCode errorCode, String messageParameter, Throwable cause) {
        super(errorCode, messageParameter, cause);
    }

    public DcmQueryEngineException(ErrorCode errorCode, String[] messageParameters, Throwable cause) {
        super(errorCode, messageParameters, cause);
    }

    public DcmQueryEngineException(DcmAccessException cause) {
        super(cause);
    }

    public DcmQueryEngineException(DataCenterException cause) {
        super(cause);
    }

    public DcmQueryEngineException(ErrorCode errorCode, Throwable cause) {
        super(errorCode, cause);
    }
}

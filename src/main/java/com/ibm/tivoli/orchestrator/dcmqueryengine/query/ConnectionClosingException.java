package com.ibm.tivoli.orchestrator.dcmqueryengine.query;

import com.ibm.tivoli.orchestrator.dcmqueryengine.DcmQueryEngineException;
import com.ibm.tivoli.orchestrator.de.DEErrorCode;

/**
 * The statement or result set of a DCM query could not be closed. The message is that of the cause.
 */
public class ConnectionClosingException extends DcmQueryEngineException {

    public ConnectionClosingException(String messageParameter, Throwable cause) {
        super(DEErrorCode.COPDEX044EdcmqeCouldNotCloseConnection, messageParameter, cause);
    }
}

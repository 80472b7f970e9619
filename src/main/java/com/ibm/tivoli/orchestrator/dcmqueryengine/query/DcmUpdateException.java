package com.ibm.tivoli.orchestrator.dcmqueryengine.query;

import com.ibm.tivoli.orchestrator.dcmqueryengine.DcmQueryEngineException;
import com.ibm.tivoli.orchestrator.de.DEErrorCode;
import com.quasavio.kanaha.datacentermodel.xmlimport.DcmAccessException;

/**
 * The XML data of a DCM query could not be updated in the data centre model.
 */
public class DcmUpdateException extends DcmQueryEngineException {

    public DcmUpdateException(String messageParameter, Throwable cause) {
        super(DEErrorCode.COPDEX033EdcmqeUpdateProblem, messageParameter, cause);
    }

    public DcmUpdateException(DcmAccessException cause) {
        super(cause);
    }
}

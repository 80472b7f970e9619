package com.ibm.tivoli.orchestrator.dcmqueryengine.query;

import com.ibm.tivoli.orchestrator.dcmqueryengine.DcmQueryEngineException;
import com.ibm.tivoli.orchestrator.de.DEErrorCode;

/**
 * The anchor query of a DCM insert, update or delete selects no object. The parameter is the query.
 */
public class CouldNotResolveAnchorException extends DcmQueryEngineException {

    public CouldNotResolveAnchorException(String anchor) {
        super(DEErrorCode.COPDEX015EdcmqeCouldNotResolveAnchor, anchor);
    }
}

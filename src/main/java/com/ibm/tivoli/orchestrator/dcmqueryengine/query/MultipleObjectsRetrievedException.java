package com.ibm.tivoli.orchestrator.dcmqueryengine.query;

import com.ibm.tivoli.orchestrator.dcmqueryengine.DcmQueryEngineException;
import com.ibm.tivoli.orchestrator.de.DEErrorCode;

/**
 * The anchor query of a DCM insert, update or delete selects more than one object. The parameter is the query.
 */
public class MultipleObjectsRetrievedException extends DcmQueryEngineException {

    public MultipleObjectsRetrievedException(String anchor) {
        super(DEErrorCode.COPDEX016EdcmqeMultipleObjectsRetrieved, anchor);
    }
}

package com.ibm.tivoli.orchestrator.dcmqueryengine.query;

import com.ibm.tivoli.orchestrator.dcmqueryengine.DcmQueryEngineException;
import com.ibm.tivoli.orchestrator.de.DEErrorCode;
import com.quasavio.kanaha.datacentermodel.DataCenterException;
import com.quasavio.kanaha.datacentermodel.xmlimport.DcmAccessException;

/**
 * The XML data of a DCM query could not be inserted in the data centre model.
 */
public class DcmInsertException extends DcmQueryEngineException {

    public DcmInsertException(String messageParameter, Throwable cause) {
        super(DEErrorCode.COPDEX032EdcmqeInsertProblem, messageParameter, cause);
    }

    public DcmInsertException(DcmAccessException cause) {
        super(cause);
    }

    public DcmInsertException(DataCenterException cause) {
        super(cause);
    }
}

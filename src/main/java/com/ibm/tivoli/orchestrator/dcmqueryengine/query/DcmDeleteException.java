package com.ibm.tivoli.orchestrator.dcmqueryengine.query;

import com.ibm.tivoli.orchestrator.dcmqueryengine.DcmQueryEngineException;
import com.ibm.tivoli.orchestrator.de.DEErrorCode;

/**
 * The object a DCM query selected could not be deleted; the parameters are its type and id.
 */
public class DcmDeleteException extends DcmQueryEngineException {

    public DcmDeleteException(String[] messageParameters, Throwable cause) {
        super(DEErrorCode.COPDEX036EdcmqeDeleteProblem, messageParameters, cause);
    }
}

package com.ibm.tivoli.orchestrator.dcmqueryengine.query;

import com.ibm.tivoli.orchestrator.dcmqueryengine.DcmQueryEngineException;
import com.quasavio.kanaha.util.exception.ErrorCode;

/**
 * The SQL for a DCM query could not be built from the query and the mappings.
 */
public class QueryBuildingException extends DcmQueryEngineException {

    public QueryBuildingException(ErrorCode errorCode, String messageParameter) {
        super(errorCode, messageParameter);
    }

    public QueryBuildingException(ErrorCode errorCode, String[] messageParameters) {
        super(errorCode, messageParameters);
    }

    public QueryBuildingException(ErrorCode errorCode, Throwable cause) {
        super(errorCode, cause);
    }
}

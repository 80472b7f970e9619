package com.ibm.tivoli.orchestrator.dcmqueryengine.query;

import com.ibm.tivoli.orchestrator.dcmqueryengine.DcmQueryEngineException;
import com.quasavio.kanaha.util.exception.ErrorCode;

/**
 * The SQL of a DCM query failed on the database.
 */
public class QueryExecutionException extends DcmQueryEngineException {

    public QueryExecutionException(ErrorCode errorCode, String messageParameter, Throwable cause) {
        super(errorCode, messageParameter, cause);
    }

    public QueryExecutionException(ErrorCode errorCode, Throwable cause) {
        super(errorCode, cause);
    }
}

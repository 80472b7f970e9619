package com.ibm.tivoli.orchestrator.dcmqueryengine.query;

import com.ibm.tivoli.orchestrator.dcmqueryengine.DcmQueryEngineException;
import com.quasavio.kanaha.util.exception.ErrorCode;

/**
 * Warning: a DCM query names an object that the mappings mark as deprecated by another.
 */
public class UseOfDeprecatedDcmQueryObjectException extends DcmQueryEngineException {

    public UseOfDeprecatedDcmQueryObjectException(ErrorCode errorCode, String[] messageParameters) {
        super(errorCode, messageParameters);
    }
}

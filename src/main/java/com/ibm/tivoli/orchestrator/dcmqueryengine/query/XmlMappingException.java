package com.ibm.tivoli.orchestrator.dcmqueryengine.query;

import com.ibm.tivoli.orchestrator.dcmqueryengine.DcmQueryEngineException;
import com.quasavio.kanaha.util.exception.ErrorCode;

/**
 * An object or attribute of a DCM query is not in the DCM query mappings, or a path over mapped XML could not be read.
 */
public class XmlMappingException extends DcmQueryEngineException {

    public XmlMappingException(ErrorCode errorCode, String messageParameter) {
        super(errorCode, messageParameter);
    }

    public XmlMappingException(ErrorCode errorCode, String messageParameter, Throwable cause) {
        super(errorCode, messageParameter, cause);
    }
}

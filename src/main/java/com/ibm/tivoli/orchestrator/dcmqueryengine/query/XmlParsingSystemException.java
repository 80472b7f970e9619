package com.ibm.tivoli.orchestrator.dcmqueryengine.query;

import com.ibm.tivoli.orchestrator.dcmqueryengine.DcmQueryEngineException;
import com.ibm.tivoli.orchestrator.de.DEErrorCode;

/**
 * The DCM query mappings could not be parsed. The message is that of the cause.
 */
public class XmlParsingSystemException extends DcmQueryEngineException {

    public XmlParsingSystemException(String messageParameter, Throwable cause) {
        super(DEErrorCode.COPDEX029EdcmqeXmlParsingProblem, messageParameter, cause);
    }
}

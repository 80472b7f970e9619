package com.ibm.tivoli.orchestrator.dcmqueryengine.query;

import com.ibm.tivoli.orchestrator.dcmqueryengine.DcmQueryEngineException;
import com.ibm.tivoli.orchestrator.de.DEErrorCode;

/**
 * The XML data of a DCM insert or update, or the XML to validate, could not be parsed. The message is that of the cause.
 */
public class XmlParsingException extends DcmQueryEngineException {

    public XmlParsingException(String messageParameter, Throwable cause) {
        super(DEErrorCode.COPDEX029EdcmqeXmlParsingProblem, messageParameter, cause);
    }
}

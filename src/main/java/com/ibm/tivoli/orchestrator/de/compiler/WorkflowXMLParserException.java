package com.ibm.tivoli.orchestrator.de.compiler;

import com.ibm.tivoli.orchestrator.de.DEErrorCode;

/**
 * This exception is used when the workflow XML format cannot be read: the document is not well
 * formed, or an element, attribute or text does not fit the node it is in (see WorkflowXMLParser).
 * The position is the line and column of the XML document.
 */
public class WorkflowXMLParserException extends WorkflowCompilationException {

    public WorkflowXMLParserException(Exception cause, int sourceLine, int sourceColumn) {
        super(DEErrorCode.COPDEX122EwpWorkflowXMLParserException,
                cause.getMessage(), cause, sourceLine, sourceColumn);
    }
}

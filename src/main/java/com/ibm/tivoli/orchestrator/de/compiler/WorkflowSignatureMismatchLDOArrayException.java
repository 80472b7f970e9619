package com.ibm.tivoli.orchestrator.de.compiler;

import com.ibm.tivoli.orchestrator.de.DEErrorCode;

/**
 * A parameter of a workflow is an array where that of the logical operation it implements is not, or the reverse.
 */
public class WorkflowSignatureMismatchLDOArrayException extends WorkflowCompilationException {

    public WorkflowSignatureMismatchLDOArrayException(int sourceLine, int sourceColumn) {
        super(DEErrorCode.COPDEX050EwlcWorkflowSignatureMismatchLDOArray, sourceLine, sourceColumn);
    }
}

package com.ibm.tivoli.orchestrator.de.compiler;

import com.ibm.tivoli.orchestrator.de.DEErrorCode;

/**
 * The parameters of a workflow differ from those of the logical operation it implements.
 */
public class WorkflowSignatureMismatchLDOException extends WorkflowCompilationException {

    public WorkflowSignatureMismatchLDOException(int sourceLine, int sourceColumn) {
        super(DEErrorCode.COPDEX049EwlcWorkflowSignatureMismatchLDO, sourceLine, sourceColumn);
    }
}

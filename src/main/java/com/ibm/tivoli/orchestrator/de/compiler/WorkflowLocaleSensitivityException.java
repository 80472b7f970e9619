package com.ibm.tivoli.orchestrator.de.compiler;

import com.quasavio.kanaha.util.exception.ErrorCode;

/**
 * The locale sensitivity a workflow declares does not match whether it checks the device locale;
 * the error code tells which way, the parameter is the workflow's name.
 */
public class WorkflowLocaleSensitivityException extends WorkflowCompilationException {

    public WorkflowLocaleSensitivityException(ErrorCode errorCode, String workflowName,
            int sourceLine, int sourceColumn) {
        super(errorCode, workflowName, sourceLine, sourceColumn);
    }
}

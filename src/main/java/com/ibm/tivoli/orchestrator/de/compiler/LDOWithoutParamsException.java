package com.ibm.tivoli.orchestrator.de.compiler;

import com.ibm.tivoli.orchestrator.de.DEErrorCode;

/**
 * A logical operation declares no parameters.
 */
public class LDOWithoutParamsException extends WorkflowCompilationException {

    public LDOWithoutParamsException(int sourceLine, int sourceColumn) {
        super(DEErrorCode.COPDEX048EwlcLDOWithoutParams, sourceLine, sourceColumn);
    }
}

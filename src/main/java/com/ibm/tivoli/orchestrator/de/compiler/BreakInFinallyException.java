package com.ibm.tivoli.orchestrator.de.compiler;

import com.ibm.tivoli.orchestrator.de.DEErrorCode;

/**
 * A break inside a finally block.
 */
public class BreakInFinallyException extends WorkflowCompilationException {

    public BreakInFinallyException(int sourceLine, int sourceColumn) {
        super(DEErrorCode.COPDEX013EwiBreakInFinally, sourceLine, sourceColumn);
    }
}

package com.ibm.tivoli.orchestrator.de.compiler;

import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.exception.KanahaSystemException;

/**
 * A failure of the compiler itself, or a workflow the compiler refused; unlike a
 * WorkflowCompilationException it has no source position.
 */
public class WorkflowCompilerException extends KanahaSystemException {

    public WorkflowCompilerException(ErrorCode errorCode, String messageParam) {
        super(errorCode, messageParam);
    }

    public WorkflowCompilerException(ErrorCode errorCode, String messageParam, Throwable cause) {
        super(errorCode, messageParam, cause);
    }
}

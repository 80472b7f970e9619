package com.ibm.tivoli.orchestrator.de.compiler;

import com.ibm.tivoli.orchestrator.de.DEErrorCode;

/**
 * An output parameter is bound to an expression that cannot take a value; the parameter is the
 * name of the formal parameter.
 */
public class NotAssignableExpressionAsOutputParameterException extends WorkflowCompilationException {

    public NotAssignableExpressionAsOutputParameterException(String parameterName, int sourceLine,
            int sourceColumn) {
        super(DEErrorCode.COPDEX052EwlcNotAssignableExpressionAsOutputParameter, parameterName,
                sourceLine, sourceColumn);
    }
}

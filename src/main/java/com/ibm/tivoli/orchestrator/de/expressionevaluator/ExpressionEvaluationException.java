package com.ibm.tivoli.orchestrator.de.expressionevaluator;

import com.ibm.tivoli.orchestrator.de.DEErrorCode;
import com.quasavio.kanaha.de.DeploymentException;

/**
 * An expression of a workflow could not be evaluated; the parameter is the expression, the
 * cause tells why.
 */
public class ExpressionEvaluationException extends DeploymentException {

    public ExpressionEvaluationException(String expression, Throwable cause) {
        super(DEErrorCode.COPDEX060EwiExpressionEvaluationException, expression, cause);
    }
}

package com.ibm.tivoli.orchestrator.de.expressionevaluator;

import com.quasavio.kanaha.de.DeploymentException;

/**
 * Makes the expression an instruction evaluates in the context of its stack frame. A DCMQuery
 * gives all the values it selects, as an array (null when it selects none); other languages give
 * their value as a string.
 */
public class ExpressionFactory {

    private ExpressionFactory() {
    }

    public static Expression getExpression(final String language, final String expression) {
        return new AbstractExpression() {
            public Object evaluate() throws DeploymentException {
                if ("DCMQuery".equals(language)) {
                    return new DCMQueryExpressionEvaluator().evaluateArray(expression,
                            getStackDAO().getPublicVariables(conn, stackFrameId));
                }
                return ExpressionEvaluator.evaluateString(language, expression,
                        getStackDAO().getPublicVariables(conn, stackFrameId), -1);
            }
        };
    }
}

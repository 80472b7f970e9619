package com.ibm.tivoli.orchestrator.de.expressionevaluator;

import java.util.Collection;

/**
 * Evaluates the expressions of one language against the variables of a workflow
 * (StringVariable objects).
 */
public interface IExpressionEvaluator {

    public boolean evaluateBoolean(String expression, Collection variables)
            throws ExpressionEvaluationException;

    /**
     * @param index the element wanted when the value is an array, or -1
     */
    public String evaluateString(String expression, Collection variables, int index)
            throws ExpressionEvaluationException;
}

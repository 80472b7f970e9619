package com.ibm.tivoli.orchestrator.de.expressionevaluator;

import com.ibm.tivoli.orchestrator.dcmqueryengine.DcmQueryEngineException;
import com.ibm.tivoli.orchestrator.dcmqueryengine.DcmQueryEngineFactory;
import com.ibm.tivoli.orchestrator.de.DEErrorCode;
import com.ibm.tivoli.orchestrator.de.dto.StringVariable;
import com.quasavio.kanaha.datacentermodel.util.RetriableTransaction;
import com.quasavio.kanaha.de.DeploymentException;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * DCM Query Expression Evaluator.
 *  
 */
public class DCMQueryExpressionEvaluator
        implements
            IExpressionEvaluator
{

    /**
     * IBM copyright.
     */
    public static final String IBM_COPYRIGHT =
		"Licensed Materials - Property of IBM"
		+ "\n5724-F75"
		+ "\n(C) Copyright IBM Corp.  2003, 2004, 2005"
		+ "\nAll Rights Reserved"
		+ "\nUS Government Users Restricted Rights -Use, duplication or "
		+ "\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * Evaluates a boolean type value.
     * 
     * @param expression
     *            The expression.
     * @param variables
     *            The collection of variables in the environment
     * @return boolean value of the expression, true or false
     */
    public boolean evaluateBoolean(String expression, Collection variables)
            throws ExpressionEvaluationException
    {
        // Boolean(String) yields true only for "true", ignoring case. A query with no result, or
        // with a null value, gives false. More than one result throws the exception raised in
        // evaluateString.
        return (new Boolean(evaluateString(expression, variables, -1)))
                .booleanValue();
    }

    /**
     * Evaluates a string type value.
     * 
     * @param expression
     *            The expression.
     * @param variables
     *            The collection of variables in the environment.
     * @return The value in String.
     */
    public String evaluateString(String expression, Collection variables, int index)
            throws ExpressionEvaluationException
    {
        Object[] o = evaluateSelect(expression, variables);
        // A query used as a single value must return at most one row.
        if (o != null && o.length > 1)
        {
            throw new ExpressionEvaluationException(expression,
                new DeploymentException(
                    DEErrorCode.COPDEX061EwiSingleValueExpected));
        }
        // No rows, or a single null value, gives null rather than an empty string.
        return (o != null && o[0] != null) ? o[0].toString() : null;
    }

    /**
     * Evaluates a string type value.
     * 
     * @param expression
     *            The expression.
     * @param variables
     *            The collection of variables in the environment.
     * @return The value array of String.
     */
    public Object[] evaluateArray(String expression, Collection variables)
            throws ExpressionEvaluationException
    {
        return evaluateSelect(expression, variables);
    }
    
    
    private Object[] evaluateSelect(final String expression, final Collection variables)
    throws ExpressionEvaluationException
    {
        // variables must be non-null and hold only StringVariable. When two share a name, the
        // later one in iteration order wins.
        Map variableMap = new HashMap();
        // fill variables
        for (Iterator iterVariables = variables.iterator(); iterVariables
                .hasNext();)
        {
            StringVariable var = (StringVariable) iterVariables
                    .next();
            variableMap.put(var.getName(), var.getValue());
        }
        try
        {
            // Final locals let the anonymous run() read the expression and the variable map.
            final Map constVariableMap = variableMap;
            RetriableTransaction tx = new RetriableTransaction()
            {
                public Object run()
                {
                    return DcmQueryEngineFactory.getInstance()
                    .select(expression,constVariableMap);
                }
            };
            // execute() returns whatever run() returned, here the query result collection.
            Collection resultList = (Collection) tx.execute();
            // An empty result is reported as null, which evaluateString maps to null and
            // evaluateBoolean to false.
            if (resultList == null || resultList.size() == 0)
            {
                return null;
            }
            // Every result element must be a String; any other type makes toArray throw
            // ArrayStoreException.
            return resultList.toArray(new String[resultList.size()]);
        } catch (DcmQueryEngineException ex)
        {
            throw new ExpressionEvaluationException(expression, ex);
        }
    }
}

package com.ibm.tivoli.orchestrator.de.expressionevaluator;

import com.ibm.tivoli.orchestrator.dcmqueryengine.DcmQueryEngineException;
import com.ibm.tivoli.orchestrator.dcmqueryengine.DcmQueryEngineFactory;
import com.ibm.tivoli.orchestrator.de.DEErrorCode;
import com.ibm.tivoli.orchestrator.de.dto.StringVariable;
import com.quasavio.kanaha.de.DeploymentException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.python.core.Py;
import org.python.core.PyException;
import org.python.core.PyList;
import org.python.core.PyObject;
import org.python.core.PyString;
import org.python.util.PythonInterpreter;

/**
 * Evaluates the expressions of a workflow by their language against its variables (StringVariable
 * objects): ExplicitValue and ExplicitNumberValue are the text itself, NULL is null (and so is
 * ArrayInitialization, whose values ASSIGN stores element by element), Variable is
 * the value of the variable (of one element of it when an index is given), Jython is evaluated by
 * Jython with the variables bound as strings (arrays as lists of strings), DCMQuery is run on the
 * DCM query engine.
 */
public class ExpressionEvaluator {

    private static final IExpressionEvaluator dcmQueryEvaluator = new DCMQueryExpressionEvaluator();

    private ExpressionEvaluator() {
    }

    /**
     * @param index the array element wanted, or -1 for the value itself
     */
    public static String evaluateString(String language, String expression, Collection variables,
            int index) throws ExpressionEvaluationException {
        if ("ExplicitValue".equals(language) || "ExplicitNumberValue".equals(language)) {
            return expression;
        } else if ("NULL".equals(language) || "ArrayInitialization".equals(language)) {
            return null;
        } else if ("Variable".equals(language)) {
            return getVariableValue(expression, variables, index);
        } else if ("Jython".equals(language)) {
            PyObject result = evaluateJython(expression, variables);
            if (index >= 0) {
                result = result.__getitem__(index);
            }
            return result == Py.None ? null : result.toString();
        } else if ("DCMQuery".equals(language)) {
            return dcmQueryEvaluator.evaluateString(expression, variables, index);
        }
        throw new ExpressionEvaluationException(expression, new DeploymentException(
                DEErrorCode.COPDEX055EwlcInvalidOperationType, language));
    }

    /**
     * A Jython condition is true as Python judges it; other languages are true when their value is
     * "true", in any case.
     */
    public static boolean evaluateBoolean(String language, String expression, Collection variables)
            throws ExpressionEvaluationException {
        if ("Jython".equals(language)) {
            return evaluateJython(expression, variables).__nonzero__();
        } else if ("DCMQuery".equals(language)) {
            return dcmQueryEvaluator.evaluateBoolean(expression, variables);
        }
        return Boolean.valueOf(evaluateString(language, expression, variables, -1)).booleanValue();
    }

    /**
     * Inserts the XML data into the data centre model, under the object the parent query selects
     * when one is given.
     * 
     * @return the id of the new object
     */
    public static String evaluateDCMInsert(String parent, String data, Collection variables)
            throws ExpressionEvaluationException {
        Map variableMap = ExpressionEvaluatorUtil.toStringVariableMap(variables);
        try {
            int id;
            if (parent == null) {
                id = DcmQueryEngineFactory.getInstance().insert(data, variableMap);
            } else {
                id = DcmQueryEngineFactory.getInstance().insert(parent, data, variableMap);
            }
            return String.valueOf(id);
        } catch (DcmQueryEngineException e) {
            throw new ExpressionEvaluationException(data, e);
        }
    }

    private static String getVariableValue(String name, Collection variables, int index)
            throws ExpressionEvaluationException {
        int wanted = index < 0 ? StringVariable.SIMPLE_VARIABLE_INDEX : index;
        for (Iterator iter = variables.iterator(); iter.hasNext();) {
            StringVariable var = (StringVariable) iter.next();
            if (var.getName().equals(name) && var.getIndex() == wanted) {
                return var.getValue();
            }
        }
        throw new ExpressionEvaluationException(name, new DeploymentException(
                DEErrorCode.COPDEX128EwlcNoSuchVariable, name));
    }

    private static PyObject evaluateJython(String expression, Collection variables)
            throws ExpressionEvaluationException {
        PythonInterpreter interpreter = new PythonInterpreter();
        try {
            Map arrays = new TreeMap();
            for (Iterator iter = variables.iterator(); iter.hasNext();) {
                StringVariable var = (StringVariable) iter.next();
                PyObject value = var.getValue() == null ? Py.None : new PyString(var.getValue());
                if (var.getIndex() == StringVariable.SIMPLE_VARIABLE_INDEX) {
                    interpreter.set(var.getName(), value);
                } else if (!var.isArrayVariable()) {
                    Map elements = (Map) arrays.get(var.getName());
                    if (elements == null) {
                        elements = new TreeMap();
                        arrays.put(var.getName(), elements);
                    }
                    elements.put(Integer.valueOf(var.getIndex()), value);
                }
            }
            for (Iterator iter = arrays.entrySet().iterator(); iter.hasNext();) {
                Map.Entry array = (Map.Entry) iter.next();
                List elements = new ArrayList(((Map) array.getValue()).values());
                interpreter.set((String) array.getKey(), new PyList(elements));
            }
            return interpreter.eval(expression);
        } catch (PyException e) {
            throw new ExpressionEvaluationException(expression, e);
        } finally {
            interpreter.cleanup();
        }
    }
}

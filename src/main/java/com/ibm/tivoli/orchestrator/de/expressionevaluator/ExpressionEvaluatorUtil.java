package com.ibm.tivoli.orchestrator.de.expressionevaluator;

import com.ibm.tivoli.orchestrator.de.dto.StringVariable;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Turns the variables of a workflow into the name to value maps the DCM query engine takes.
 */
public class ExpressionEvaluatorUtil {

    private ExpressionEvaluatorUtil() {
    }

    /**
     * Maps each name to its value; StringVariable values are replaced by their text, other values
     * are kept.
     */
    public static Map toStringVariableMap(Map variables) {
        Map result = new HashMap();
        for (Iterator iter = variables.entrySet().iterator(); iter.hasNext();) {
            Map.Entry entry = (Map.Entry) iter.next();
            Object value = entry.getValue();
            if (value instanceof StringVariable) {
                value = ((StringVariable) value).getValue();
            }
            result.put(entry.getKey(), value);
        }
        return result;
    }

    /**
     * Maps the name of each simple variable (index -1) to its value; when two share a name the
     * later one wins.
     */
    public static Map toStringVariableMap(Collection variables) {
        Map result = new HashMap();
        for (Iterator iter = variables.iterator(); iter.hasNext();) {
            StringVariable var = (StringVariable) iter.next();
            if (var.getIndex() == StringVariable.SIMPLE_VARIABLE_INDEX) {
                result.put(var.getName(), var.getValue());
            }
        }
        return result;
    }
}

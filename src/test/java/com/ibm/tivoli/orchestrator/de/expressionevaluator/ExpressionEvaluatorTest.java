package com.ibm.tivoli.orchestrator.de.expressionevaluator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.tivoli.orchestrator.de.dto.StringVariable;

import java.util.ArrayList;
import java.util.Collection;
import org.junit.Test;

public class ExpressionEvaluatorTest {

    static Collection variables() {
        Collection vars = new ArrayList();
        vars.add(new StringVariable(1, "n", "2"));
        vars.add(new StringVariable(1, "none", null));
        for (int i = 0; i < 2; i++) {
            StringVariable element = new StringVariable(1, "hosts", "h" + i);
            element.setIndex(i);
            vars.add(element);
        }
        StringVariable marker = new StringVariable(1, "hosts", null);
        marker.setIndex(StringVariable.ARRAY_VARIABLE_INDICATOR);
        vars.add(marker);
        return vars;
    }

    @Test
    public void jythonSeesTheVariablesAsStringsAndArraysAsLists() throws Exception {
        assertEquals("3", ExpressionEvaluator.evaluateString("Jython", "str(int(n) + 1)", variables(), -1));
        assertEquals("h1", ExpressionEvaluator.evaluateString("Jython", "hosts[len(hosts) - 1]", variables(), -1));
        assertNull(ExpressionEvaluator.evaluateString("Jython", "none", variables(), -1));
        assertTrue(ExpressionEvaluator.evaluateBoolean("Jython", "n == '2' and none is None", variables()));
        assertFalse(ExpressionEvaluator.evaluateBoolean("Jython", "''", variables()));
    }

    @Test
    public void variablesLiteralsAndElements() throws Exception {
        assertEquals("2", ExpressionEvaluator.evaluateString("Variable", "n", variables(), -1));
        assertEquals("h1", ExpressionEvaluator.evaluateString("Variable", "hosts", variables(), 1));
        assertEquals("a b", ExpressionEvaluator.evaluateString("ExplicitValue", "a b", variables(), -1));
        assertNull(ExpressionEvaluator.evaluateString("NULL", "<null>", variables(), -1));
        assertTrue(ExpressionEvaluator.evaluateBoolean("ExplicitValue", "TRUE", variables()));
    }

    @Test
    public void whatCannotBeEvaluatedIsReported() throws Exception {
        String[][] bad = { { "Variable", "missing" }, { "Jython", "undefined_name + 1" }, { "Jython", "1 +" } };
        for (int i = 0; i < bad.length; i++) {
            try {
                ExpressionEvaluator.evaluateString(bad[i][0], bad[i][1], variables(), -1);
                fail(bad[i][1]);
            } catch (ExpressionEvaluationException e) {
                assertEquals(bad[i][1], e.getMessageParameters()[0]);
            }
        }
    }
}

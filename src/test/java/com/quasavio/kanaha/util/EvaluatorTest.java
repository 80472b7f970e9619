package com.quasavio.kanaha.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.lang.reflect.InvocationTargetException;

import org.junit.Test;

public class EvaluatorTest {

    @Test
    public void callsAStaticMethodByClassNameOrAnInstanceMethodWithBoxedArguments() throws Exception {
        assertEquals("10.0.0.255", Evaluator.eval(null, "getBroadcastIP",
            new Object[] { "10.0.0.1", "255.255.255.0" }, IPAddressHelper.class.getName()));
        StringBuffer buffer = new StringBuffer("abc");
        Evaluator.eval(buffer, "setLength", new Object[] { Integer.valueOf(1) });
        assertEquals("a", buffer.toString());
    }

    @Test
    public void aMethodThatDoesNotFitOrFailsIsReported() throws Exception {
        try {
            Evaluator.eval(new StringBuffer(), "setLength", new Object[] { "1" });
            fail();
        } catch (NoSuchMethodException e) {
            // no setLength(String)
        }
        try {
            Evaluator.eval(new StringBuffer(), "setLength", new Object[] { Integer.valueOf(-1) });
            fail();
        } catch (InvocationTargetException e) {
            assertEquals(StringIndexOutOfBoundsException.class, e.getTargetException().getClass());
        }
    }
}

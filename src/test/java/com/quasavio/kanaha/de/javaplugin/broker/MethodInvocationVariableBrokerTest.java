package com.quasavio.kanaha.de.javaplugin.broker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.tivoli.orchestrator.de.javaplugin.JavaPluginParameterStack;
import com.quasavio.kanaha.de.DeploymentException;
import com.quasavio.kanaha.util.exception.ErrorCode;

import java.net.InetAddress;

import org.junit.Test;

/** The variable broker run through doIt as INVOKE_JAVA runs it. */
public class MethodInvocationVariableBrokerTest {

    private static JavaPluginParameterStack call(String className, String methodName) {
        JavaPluginParameterStack stack = new JavaPluginParameterStack(new Long(1));
        stack.setVariableNewValue(MethodInvocationVariableBroker.EVAL_CLASS_NAME, className);
        stack.setVariableNewValue(MethodInvocationVariableBroker.EVAL_DO_METHOD_NAME, methodName);
        stack.setVariableNewValue(MethodInvocationVariableBroker.EVAL_PARAMETER_LIST, "Host");
        stack.setVariableNewValue("Host", "localhost");
        return stack;
    }

    @Test
    public void publishesWhatTheNamedMethodReturnsForTheListedVariables() throws Exception {
        JavaPluginParameterStack stack = call("com.quasavio.kanaha.de.javaplugin.Helper", "getIpAddressByName");
        new MethodInvocationVariableBroker().doIt(stack);
        assertTrue(InetAddress.getByName(stack.getVariableNewValue(VariableBrokerDriver.EVAL_RESULT)).isLoopbackAddress());
    }

    @Test
    public void undoPublishesWhatTheNamedUndoMethodReturns() throws Exception {
        JavaPluginParameterStack stack = call("com.quasavio.kanaha.de.javaplugin.Helper", "getHostByName");
        stack.setVariableNewValue(MethodInvocationVariableBroker.EVAL_UNDO_METHOD_NAME, "getIpAddressByName");
        new MethodInvocationVariableBroker().undoIt(stack);
        String result = stack.getVariableNewValue(VariableBrokerDriver.EVAL_RESULT);
        assertNotNull(result);
        assertTrue(InetAddress.getByName(result).isLoopbackAddress());
    }

    @Test
    public void aMethodOrClassThatIsNotThereIsAnInvocationError() throws Exception {
        try {
            new MethodInvocationVariableBroker().doIt(call("com.quasavio.kanaha.de.javaplugin.Helper", "getHostByName"));
            fail("a missing method was called");
        } catch (DeploymentException expected) {
            assertEquals(ErrorCode.COPTDM104EdeDynamicMethodInvocationError, expected.getErrorCode());
        }
        try {
            new MethodInvocationVariableBroker().doIt(call("com.quasavio.kanaha.de.javaplugin.NoHelper", "getIpAddressByName"));
            fail("a missing class was called");
        } catch (DeploymentException expected) {
            assertEquals(ErrorCode.COPTDM104EdeDynamicMethodInvocationError, expected.getErrorCode());
        }
    }
}

/*
 * Calls a method by reflection, with the class name, method name and argument list all read from
 * the runtime parameter stack, and publishes the result back to that stack. doIt and undoIt share
 * callMethod and differ only in which method-name variable they read. A missing undo method name
 * makes undo a no-op, while a missing do method name is an error. Every reflection failure is
 * rethrown as a DeploymentException with the dynamic-invocation error code.
 */
package com.quasavio.kanaha.de.javaplugin.broker;

import com.quasavio.kanaha.de.DeploymentException;
import com.quasavio.kanaha.de.ParameterStack;
import com.quasavio.kanaha.util.Evaluator;
import com.quasavio.kanaha.util.exception.ErrorCode;

import java.lang.reflect.InvocationTargetException;
import java.util.StringTokenizer;

public class MethodInvocationVariableBroker extends VariableBrokerDriver {
    public final static String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F75\n(C) Copyright IBM Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    public static final String EVAL_CLASS_NAME = "Eval Class Name";
    public static final String EVAL_DO_METHOD_NAME = "Eval Do Method Name";
    public static final String EVAL_UNDO_METHOD_NAME = "Eval Undo Method Name";
    public static final String EVAL_PARAMETER_LIST = "Eval Parameter List";
    public static final String LIST_SEPARATOR = ",";

    /**
     * Reads the parameter list as comma-separated variable names and looks up each one's value,
     * keeping their order. For example, the list "a,b" with a=1 and b=2 gives {"1","2"}.
     * StringTokenizer skips empty tokens, so "a,,b" also gives two arguments. A name with no value
     * gives a null element, and an unset list returns null rather than an empty array.
     */
    protected String[] getMethodArgumentList(ParameterStack runtimeParameters) throws DeploymentException {
        String [] args = null;
        int i=0;
        String paramList = runtimeParameters.getVariableNewValue(EVAL_PARAMETER_LIST);
        
        if (paramList!=null) {
            StringTokenizer st = new StringTokenizer(paramList, LIST_SEPARATOR);
            args = new String[st.countTokens()];
            while (st.hasMoreTokens()) {
                String varName = st.nextToken();
                String val = runtimeParameters.getVariableNewValue(varName);
                args[i++] = val;
            }
        }
        return args;
    }
    
    public void doIt(ParameterStack runtimeParameters) throws DeploymentException {
        callMethod(runtimeParameters, true);
    }

    public void undoIt(ParameterStack runtimeParameters) throws DeploymentException {
        callMethod(runtimeParameters, false);
    }

    private void callMethod(ParameterStack runtimeParameters, boolean isDoCall) throws DeploymentException {
        // The checks run before the arguments are read, so a call with no class name or do method
        // name fails without touching the parameter list.
        if (runtimeParameters == null) throw new DeploymentException(ErrorCode.COPTDM045EccInvalidargument_terscannotbenull);
        String className = runtimeParameters.getVariableNewValue(EVAL_CLASS_NAME);
        if (className == null) throw new DeploymentException(ErrorCode.COPTDM113EdeInvalidVariableValue, className);
        
        String methodName = null;
        if (isDoCall) {
            methodName = runtimeParameters.getVariableNewValue(EVAL_DO_METHOD_NAME);
            if (methodName == null) throw new DeploymentException(ErrorCode.COPTDM113EdeInvalidVariableValue, methodName);
        } else {
            methodName = runtimeParameters.getVariableNewValue(EVAL_UNDO_METHOD_NAME);
            if (methodName == null) return; // if the undo method is not defined, we will just skip it
        }
        
        String [] args = getMethodArgumentList(runtimeParameters);
        
        try {
            Object publishValue = Evaluator.eval(null, methodName, args, className);
            // The result is written only when it is non-null, so a method returning null leaves
            // any earlier Eval Result value as it was.
            if (publishValue!=null) {
                runtimeParameters.setVariableNewValue(EVAL_RESULT, publishValue.toString());
            }
        } catch(IllegalArgumentException e) {
            throw new DeploymentException(ErrorCode.COPTDM104EdeDynamicMethodInvocationError, e.getMessage(), e);
        } catch(IllegalAccessException e) {
            throw new DeploymentException(ErrorCode.COPTDM104EdeDynamicMethodInvocationError, e.getMessage(), e);
        } catch(InvocationTargetException e) {
            // Uses the message of the exception thrown inside the invoked method when it has one,
            // and falls back to the wrapper's own message otherwise.
            String errorMessage = null;
            if (e.getTargetException()!=null && e.getTargetException().getMessage()!=null) {
                errorMessage = e.getTargetException().getMessage();
            } else {
                errorMessage = e.getMessage();
            }
            throw new DeploymentException(ErrorCode.COPTDM104EdeDynamicMethodInvocationError, errorMessage, e);
        } catch(NoSuchMethodException e) {
            throw new DeploymentException(ErrorCode.COPTDM104EdeDynamicMethodInvocationError, e.getMessage(), e);
        } catch(ClassNotFoundException e) {
            throw new DeploymentException(ErrorCode.COPTDM104EdeDynamicMethodInvocationError, e.getMessage(), e);
        }
    }
}

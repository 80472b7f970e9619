/*
 * Calls a Java method by reflection for a "class#method" expression, with arguments taken from an
 * instruction's invocation parameters. INVOKE_JAVA falls back to it when no plugin matches a name
 * with '#' after its first character, and JUMP_IF_NOT_TRUE uses it for "Java" conditions. evaluate
 * splits the expression at the first '#', builds the arguments from the given stack frame with
 * getActualParams, and hands both to ReflectionHelper. Reflection failures become
 * InvokeJavaException carrying the instruction's source position. The two static DAO beans are
 * shared by every call.
 */
package com.ibm.tivoli.orchestrator.de.instruction.impl;

import com.ibm.tivoli.orchestrator.de.dao.CallStackDAOBean;
import com.ibm.tivoli.orchestrator.de.dao.InstructionDAOBean;
import com.ibm.tivoli.orchestrator.de.dto.InvocationParameterOperand;
import com.ibm.tivoli.orchestrator.de.dto.StringVariable;
import com.ibm.tivoli.orchestrator.de.engine.DeploymentInterruptedException;
import com.ibm.tivoli.orchestrator.de.engine.IllegalOperandValueException;
import com.ibm.tivoli.orchestrator.de.engine.IndexOutOfBoundException;
import com.ibm.tivoli.orchestrator.de.engine.InvokeJavaException;
import com.ibm.tivoli.orchestrator.de.engine.NoSuchVariableException;
import com.ibm.tivoli.orchestrator.de.engine.WorkflowThrownException;
import com.ibm.tivoli.orchestrator.de.expressionevaluator.ExpressionEvaluationException;
import com.ibm.tivoli.orchestrator.de.expressionevaluator.ExpressionEvaluator;
import com.ibm.tivoli.orchestrator.de.util.ReflectionHelper;
import com.quasavio.kanaha.de.DeploymentException;

import java.lang.reflect.InvocationTargetException;
import java.sql.Connection;
import java.util.Collection;
import java.util.Iterator;

/**
 * Contains the code common to INVOKE_JAVA and JUMP_IF_NOT_TRUE
 */
class InvokeJavaHelper {

    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5724-F75\n(C) Copyright Example Vendor  2003, 2004, 2005\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

    private static CallStackDAOBean      stackDAO
        = new CallStackDAOBean();
    
    private static InstructionDAOBean instructionDAO
        = new InstructionDAOBean();


    //
    // Only static methods - no constructor needed
    //
    private InvokeJavaHelper() {}


    /**
     * Returns the text before the first '#'; for "a.B#m" this is "a.B".
     */
    private static String getTargetClass(String javaExpression)

        throws IllegalOperandValueException {

        int idx = getPoundIndex(javaExpression);
        return javaExpression.substring(0, idx);
    }

    /**
     * Returns the text after the first '#'; for "a.B#m" this is "m", and any later '#' stays in
     * the method name.
     */
    private static String getTargetMethod(String javaExpression)

        throws IllegalOperandValueException {

        int idx = getPoundIndex(javaExpression);
        return javaExpression.substring(idx+1);
    }

    private static int getPoundIndex(String javaExpression)

        throws IllegalOperandValueException {

        int idx = javaExpression.indexOf('#');

        // Rejecting a missing '#' here gives both getters the same operand error, where substring
        // would otherwise fail on an index of -1.
        if (idx < 0)
            throw new IllegalOperandValueException("expression", javaExpression);

        return idx;
    }


    /**
     * Returns whatever the target method returns. JUMP_IF_NOT_TRUE treats the result as true only
     * when it is non-null and its toString() equals "true", ignoring case.
     */
    static Object evaluate(Connection conn,
                           String expression,
                           long instructionId,
                           long stackFrameId)

        throws DeploymentException,
               DeploymentInterruptedException {

        String clazz  = getTargetClass(expression);
        String method = getTargetMethod(expression);
        // Arguments are resolved before the reflective call, so variable and expression errors
        // keep their own exception types instead of becoming InvokeJavaException.
        Object args[] = getActualParams(conn, instructionId, stackFrameId);

        try {

            return ReflectionHelper.evaluate(clazz, method, args);

        }
        catch (ClassNotFoundException ex) { throw new InvokeJavaException(ex, new InstructionDAOBean().getInstructionSourceCodePosition(conn, instructionId)); }
        catch (IllegalAccessException ex) { throw new InvokeJavaException(ex, new InstructionDAOBean().getInstructionSourceCodePosition(conn, instructionId)); }
        catch (IllegalArgumentException ex) { throw new InvokeJavaException(ex, new InstructionDAOBean().getInstructionSourceCodePosition(conn, instructionId)); }
        catch (NoSuchMethodException ex) { throw new InvokeJavaException(ex, new InstructionDAOBean().getInstructionSourceCodePosition(conn, instructionId)); }
        catch (InstantiationException ex)  { throw new InvokeJavaException(ex, new InstructionDAOBean().getInstructionSourceCodePosition(conn, instructionId)); }
        catch (InvocationTargetException ex) { 

            
            // The target method's own exception is unwrapped, so callers see what it threw rather
            // than the reflection wrapper.
            Throwable cause = ex.getCause();

            if (cause instanceof Error)
                throw (Error)cause;

            // Interruption is reported as a deployment interruption, not as an invocation failure.
            if (cause instanceof InterruptedException)
                throw new DeploymentInterruptedException((InterruptedException)cause);

            // Exceptions raised by the workflow pass through unchanged.
            if (cause instanceof WorkflowThrownException)
                throw (WorkflowThrownException)cause;

            // Any other cause is wrapped with the instruction's source position.
            throw new InvokeJavaException(cause, new InstructionDAOBean().getInstructionSourceCodePosition(conn, instructionId));
        }
    }

    private static Object[] getActualParams(Connection conn,
                                            long instructionId,
                                            long stackFrameId)

        throws NoSuchVariableException,
               ExpressionEvaluationException,
               IndexOutOfBoundException {


        Collection params =
            instructionDAO.getInvocationParameters(conn, instructionId);


        // Holds one slot per invocation parameter, in order. A parameter with neither an
        // expression nor a local name leaves its slot null, because i still advances.
        Object[] result = new Object[params.size()];

        Iterator paramIter = params.iterator();

        int i = 0;

        while(paramIter.hasNext()) {

            InvocationParameterOperand param =
                (InvocationParameterOperand)paramIter.next();

            if (param.getExpression()!=null) {

                // The expression is evaluated against the frame's public variables, with -1 passed
                // as INVOKE_JAVA also does.
                result[i] = ExpressionEvaluator.evaluateString(
                                param.getLocalName(),
                                param.getExpression(),
                                stackDAO.getPublicVariables(conn, stackFrameId),
                                -1);
            }
            else if (param.getLocalName()!=null) {

                StringVariable variable = stackDAO.getPublicVariable(conn, stackFrameId, param.getLocalName());
                
                /*
                 * If this is an array variable, then make an array of
                 * String and pass BY VALUE all non-array elements of it.
                 */
                if (variable.isArrayVariable()) {
                    
                    Collection elements = 
                        stackDAO.getArrayVariableValues(conn, stackFrameId, 
                                                        param.getLocalName(), false);
                    Iterator  elementsIter = elements.iterator();
                    String [] elems = new String[elements.size()-1];
                    int count = 0;
                    while(elementsIter.hasNext()) {
                        StringVariable element = (StringVariable)elementsIter.next();    
                        // Entries flagged as arrays are skipped. Each other entry fills the next
                        // slot of elems in iteration order.
                        if (!element.isArrayVariable()) {
                            elems[count++] = element.getValue();
                        }
                    }
                    // An array variable reaches the target method as a String[] copy of its
                    // element values.
                    result[i] = elems;
                } else {
                    // A simple variable is passed as its string value.
                    result[i] = variable.getValue();
                }
            }
            ++i;
        }

        return result;
    }
}

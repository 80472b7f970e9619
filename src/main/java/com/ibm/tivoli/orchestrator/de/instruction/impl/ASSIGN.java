/*
 * Executes an assignment instruction: reads the instruction's language, expression and index
 * operands, computes a value in the way the language selects, and stores it in the current stack
 * frame. The value can come from a DCM insert, a Java call, the size of an array, a DCM query, or
 * the general expression evaluator, which can read one element or all of an array variable. The
 * value is then stored in one of three ways: as a new internal, array or public variable; or it
 * overwrites an existing variable, either whole or at one index. An index of Integer.MAX_VALUE
 * stands for the whole array, and -1 stands for no index. BaseASSIGN reads the flags and calls
 * this method once for each instruction.
 */
package com.ibm.tivoli.orchestrator.de.instruction.impl;

import com.ibm.tivoli.orchestrator.de.DEErrorCode;
import com.ibm.tivoli.orchestrator.de.dto.InvocationParameterOperand;
import com.ibm.tivoli.orchestrator.de.dto.StringOperand;
import com.ibm.tivoli.orchestrator.de.dto.StringVariable;
import com.ibm.tivoli.orchestrator.de.engine.DCMAccessException;
import com.ibm.tivoli.orchestrator.de.engine.IndexOutOfBoundException;
import com.ibm.tivoli.orchestrator.de.engine.NoSuchOperandException;
import com.ibm.tivoli.orchestrator.de.engine.NoSuchVariableException;
import com.ibm.tivoli.orchestrator.de.engine.WorkflowSourceCodePosition;
import com.ibm.tivoli.orchestrator.de.expressionevaluator.Expression;
import com.ibm.tivoli.orchestrator.de.expressionevaluator.ExpressionEvaluationException;
import com.ibm.tivoli.orchestrator.de.expressionevaluator.ExpressionEvaluator;
import com.ibm.tivoli.orchestrator.de.expressionevaluator.ExpressionFactory;
import com.quasavio.kanaha.de.DeploymentException;

import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;

/**
 * This class implements the ASSIGN instruction
 */

public class ASSIGN extends BaseASSIGN {

    /** The IBM copyright statement */
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F75\n(C) Copyright IBM Corp.  2003, 2004, 2005\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    /** The operation code for this instruction */
    public static final String OPCODE = "ASSIGN";
    
    /** ALlow duplicate variable name creation */
    private static final boolean ALLOW_DUPLICATE_VARIABLE_NAME = true;
    
    /**
     * @see InstructionExecutor#getOpcode()
     */
    public String getOpcode() {
        return OPCODE;
    }

    /**
     * Computes the value first and stores it second, so that the store can tell a whole array from
     * a single value. The stored value is null when no language is set.
     */
    protected void execute(long stackFrameId, long instructionId, String variableName, boolean createVariable, boolean isEncrypted, boolean isInternal) throws SQLException, DeploymentException {
        // Operands of the instruction: language, expression and indexes

        StringOperand language = dtos.getStringOperandDto().findByInstructionIdAndName(conn(), instructionId, LANGUAGE_OPERAND_NAME);
        StringOperand expression = dtos.getStringOperandDto().findByInstructionIdAndName(conn(), instructionId, EXPRESSION_OPERAND_NAME);
        // expr_index picks an element of the source array to read, and index picks an element of
        // the target to write; each is null when the instruction has no such operand.
        StringOperand expressionIndex = dtos.getStringOperandDto().findByInstructionIdAndName(conn(), instructionId, EXPR_ARRAY_VARIABLE_INDEX);
        StringOperand index = dtos.getStringOperandDto().findByInstructionIdAndName(conn(), instructionId, ARRAY_VARIABLE_INDEX);
        
        // Holds a String, a String[] or a query's Object[] depending on the branch taken; a
        // String[] is the only kind that a whole-array store keeps as an array.
        Object variableValue = null;
        StringVariable arrayVariable = null;
        StringVariable targetArrayVariable = null;
        
        // -1 means a scalar read, and Integer.MAX_VALUE means the whole source array.
        int indexValue = -1;
        
        // With no language, or the literal "NULL", nothing is evaluated and variableValue stays
        // null.
        if (language != null && !language.getStringValue().equals("NULL")) {
            
            // Once a language is given the expression is required, because every branch below
            // reads it.
            if (expression == null) {
                throw new NoSuchOperandException(instructionId, "expression", getInstructionDAO().getInstructionSourceCodePosition(conn(), instructionId));
            }

            // Only the "Variable" language looks up the source as an array variable; for every
            // other language arrayVariable stays null, so the index helpers treat the source as a
            // scalar.
            if ("Variable".equals(language.getStringValue())) {
                arrayVariable = getStackDAO().getArrayVariable(conn(), stackFrameId, expression.getStringValue());
            }
            // The target's array status is used only by the overwrite path, where the target
            // already exists and decides between a whole-array store and a single-value store.
            targetArrayVariable = getStackDAO().getArrayVariable(conn(), stackFrameId, variableName);

            
            // Takes parent and data from the invocation parameters by their local name; a name
            // that is missing leaves its expression null, and a repeated name keeps the last one.
            if ("DCMInsert".equals(language.getStringValue())) {
                Collection params = getInstructionDAO().getInvocationParameters(conn(), instructionId);
                Iterator paramsIter = params.iterator();
                String parent = null;
                String data = null;
                while (paramsIter.hasNext()) {
                    InvocationParameterOperand param = (InvocationParameterOperand) paramsIter.next();
                    if ("parent".equals(param.getLocalName())) {
                        parent = param.getExpression();
                    } else if ("data".equals(param.getLocalName())) {
                        data = param.getExpression();
                    }
                }
                
                try {
                    variableValue = ExpressionEvaluator.evaluateDCMInsert(parent, data, getStackDAO().getPublicVariables(conn(), stackFrameId));
                } catch (ExpressionEvaluationException e1) {
                    // Evaluation failures are rethrown with the instruction's source position, so
                    // that the error points at the workflow line.
                    throw new DCMAccessException(e1, getInstructionDAO().getInstructionSourceCodePosition(conn(), instructionId));
                }
                
            } else if ("Java".equals(language.getStringValue())) {
                // frame.getId() is the same id that BaseASSIGN passes in as stackFrameId.
                variableValue = InvokeJavaHelper.evaluate(conn(), expression.getStringValue(), instructionId, frame.getId());
            } else if ("arraysize".equals(language.getStringValue())) {
                Collection values = getStackDAO().getArrayVariableValues(conn(), frame.getId(), expression.getStringValue(), false);
                // The stored rows include one marker row, so an array with elements 0..2 has 4
                // rows and gives "3".
                variableValue = ""+(values.size() - 1); // The values include the array marker element
                // Keeps the later evalVariableIndex call from seeing a source array, so the size
                // is stored as a single value.
                arrayVariable = null;
            } 
            else if ("DCMQuery".equals(language.getStringValue())) {
                Expression expr = ExpressionFactory.getExpression(language.getStringValue(), expression.getStringValue());
                expr.setContext(conn(), stackFrameId, instructionId);
                // A null result stays null, and more than one element keeps the whole array for
                // the array checks below. A single element becomes its string, or null when that
                // element is null.
                Object value[] = (Object[]) expr.evaluate();
                if (value == null)
                	variableValue = null;
                else if (value.length > 1)
					variableValue = value;
				else {
					variableValue = value[0] == null ? null : value[0].toString();
				}
            }
            else {
                // For example, source array a with no expr_index gives Integer.MAX_VALUE; with an
                // expr_index naming i=2 it gives 2; with no source array and no expr_index it
                // gives -1.
                indexValue = evalExpressionIndex(expressionIndex, stackFrameId, arrayVariable);
                
                if (indexValue == Integer.MAX_VALUE) {
                    Collection values = getStackDAO().getArrayVariableValues(conn(), stackFrameId, arrayVariable.getName(), false);
                    // toStringArray drops the marker row, so the copy holds only the real
                    // elements.
                    variableValue = toStringArray(values); // Return a String[] object 
                }
                else {
                    //if arrayVariable has a reference, we need to set it into expression to make it work
                    if (arrayVariable != null && arrayVariable.getReference() != null) {
                        // Swaps the referenced name into the in-memory operand so that the
                        // evaluator resolves the referenced variable instead of the name as
                        // written.
                        expression.setStringValue(arrayVariable.getReference());
                    }               
                    // The index passed here is -1 when no element is selected.
                    variableValue =  ExpressionEvaluator.evaluateString(language.getStringValue(), 
                            expression.getStringValue(),
                            getStackDAO().getPublicVariables(conn(), stackFrameId),
                            indexValue);
                }
            }
        }

        // With no variable name, the value is still computed (so a DCMInsert or Java call still
        // runs) but is not stored.
        if (variableName != null) {
            if ( createVariable ) {
                // isInternal can be true only here, because BaseASSIGN reads that flag only when a
                // variable is created.
                if (isInternal) {
                    // Internal variables are always stored as one string, or null when there is
                    // no value.
                    getStackDAO().addInternalVariable(conn(), stackFrameId, variableName, 
                                    variableValue == null ? null : variableValue.toString(),
                                    isEncrypted,
                                    false);
                } 
                else {                    
                    // Whole-array store: a String[] is stored as it is; "ArrayInitialization"
                    // creates an empty array; a DCMQuery scalar becomes a one-element array, or an
                    // empty array when null.
                    if (evalVariableIndex(index, expressionIndex, stackFrameId, arrayVariable) == Integer.MAX_VALUE) {
                // whole array assignment
                        if (variableValue instanceof String[]) {
                            getStackDAO().addArrayVariable(conn(), stackFrameId, variableName, 
                                        (String[])variableValue, isEncrypted, isInternal, createVariable);
                        }
                        else if (language != null && "ArrayInitialization".equals(language.getStringValue())) {
                            getStackDAO().addArrayVariable(conn(), stackFrameId, variableName, 
                                        new String[0], isEncrypted, isInternal, createVariable);
                        }
                        else if (language != null && "DCMQuery".equals(language.getStringValue())) {
                        	String[] varValue;
                        	if (variableValue != null)
								varValue = new String[] { variableValue.toString() };
                        	else
                        		varValue = new String[0];
                            getStackDAO().addArrayVariable(conn(), stackFrameId, variableName, 
                                        varValue, isEncrypted, isInternal, createVariable);
                        }
            
                    }
                    else {
                        // A query that returned several values cannot go into one slot, so this
                        // raises COPDEX172E at the instruction's line and column.
                        if (language != null && "DCMQuery".equals(language.getStringValue()) && variableValue instanceof String[]) {
                            DeploymentException exception = new DeploymentException(DEErrorCode.COPDEX172EwliCannotAssignArrayValueToVariable, variableName);
                            WorkflowSourceCodePosition position = getInstructionDAO().getInstructionSourceCodePosition(conn(), instructionId);
                            exception.setSourcePosition(position.line, position.column);
                            throw exception;
                        }
                        
                        // single value, at the evaluated index if any
                        getStackDAO().addPublicVariable(conn(), stackFrameId, variableName, 
                                variableValue == null ? null : variableValue.toString(),
                                        isEncrypted, 
                                        evalVariableIndex(index, expressionIndex, stackFrameId, arrayVariable));
                    }
                }
            } else {
                // Uses the target's own array status: assigning to an existing array variable with
                // no index replaces its contents through addArrayVariable with createVariable
                // false.
                if (evalVariableIndex(index, expressionIndex, stackFrameId, targetArrayVariable) == Integer.MAX_VALUE) {
            // whole array assignment
                    if (variableValue instanceof String[]) {
                        getStackDAO().addArrayVariable(conn(), stackFrameId, variableName, 
                                    (String[])variableValue, isEncrypted, isInternal, createVariable);
                    }
                    else if (language != null && "ArrayInitialization".equals(language.getStringValue())) {
                        getStackDAO().addArrayVariable(conn(), stackFrameId, variableName, 
                                    new String[0], isEncrypted, isInternal, createVariable);
                    }
                    else if (language != null && "DCMQuery".equals(language.getStringValue())) {
                    	String varValue[] = null;
						if (variableValue != null)
							varValue = new String[] { variableValue.toString() };
						else
							varValue = new String[0];
                        getStackDAO().addArrayVariable(conn(), stackFrameId, variableName, 
                                   varValue, isEncrypted, isInternal, createVariable);
                    }
        
                }
                else {
                    // Same multi-value guard as the create path, applied before any existing value
                    // is overwritten.
                    if (language != null && "DCMQuery".equals(language.getStringValue()) && variableValue instanceof String[]) {
                        DeploymentException exception = new DeploymentException(DEErrorCode.COPDEX172EwliCannotAssignArrayValueToVariable, variableName);
                        WorkflowSourceCodePosition position = getInstructionDAO().getInstructionSourceCodePosition(conn(), instructionId);
                        exception.setSourcePosition(position.line, position.column);
                        throw exception;
                    }
            
                    // overwrite the value, at the evaluated index if any
                    getStackDAO().setVariableValue(conn(), stackFrameId, 
                            variableName, 
                            variableValue == null ? null : variableValue.toString(), 
                                    isEncrypted, isInternal,
                                    evalVariableIndex(index, expressionIndex, stackFrameId, targetArrayVariable));
                }
            }
        }
    }

    /**
     * Gives the element of the source to read. No operand and no array gives -1 (scalar); no
     * operand but an array gives Integer.MAX_VALUE (whole array). Otherwise the operand is
     * evaluated as a Variable expression and parsed with Integer.parseInt, which throws
     * NumberFormatException on non-numeric text.
     */
    private int evalExpressionIndex(StringOperand index, long stackFrameId, StringVariable arrayVariable) throws ExpressionEvaluationException, NoSuchVariableException, IndexOutOfBoundException {
        if (index == null && arrayVariable == null) return -1;
        if (index == null && arrayVariable != null) return Integer.MAX_VALUE;
        String idxStr = ExpressionEvaluator.evaluateString("Variable", index.getStringValue(), getStackDAO().getPublicVariables(conn(), stackFrameId), -1);
        if (idxStr != null) return Integer.parseInt(idxStr);
        // An index expression that evaluates to null means no index.
        return -1;
    }

    /**
     * Gives the element of the target to write. For example, with no index operand, source array a
     * and expr_index i=1, one element a[1] was read, so the result is -1 and it is stored as a
     * scalar. Only an expr_index that evaluates to Integer.MAX_VALUE keeps the whole-array store.
     */
    private int evalVariableIndex(StringOperand index, StringOperand exprIndex, long stackFrameId, StringVariable arrayVariable) throws ExpressionEvaluationException, NoSuchVariableException, IndexOutOfBoundException {
        if (index == null && arrayVariable == null) return -1;
        if (index == null && arrayVariable != null && exprIndex == null) return Integer.MAX_VALUE;
        if (index == null && arrayVariable != null && exprIndex != null) {
            int exprIndexValue =  Integer.parseInt(ExpressionEvaluator.evaluateString("Variable", exprIndex.getStringValue(), getStackDAO().getPublicVariables(conn(), stackFrameId), -1));
            if (exprIndexValue == Integer.MAX_VALUE) {
                return Integer.MAX_VALUE;
            } else {
                return -1;
            }
        }
        // An explicit index operand takes precedence; it is evaluated and parsed in the same way
        // as in evalExpressionIndex.
        String idxStr = ExpressionEvaluator.evaluateString("Variable", index.getStringValue(), getStackDAO().getPublicVariables(conn(), stackFrameId), -1);
        if (idxStr != null) return Integer.parseInt(idxStr);
        return -1;
    }

}

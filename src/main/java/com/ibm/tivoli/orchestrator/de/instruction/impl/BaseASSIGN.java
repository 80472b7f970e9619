/*
 * Holds the code shared by the assignment instructions. execute(thread, retry) reads the target
 * variable name and the create variable, is encrypted and is internal operands of the current
 * instruction. It then calls the subclass's six-argument execute with the current frame id, and
 * finally returns the next instruction id from the parent class, so an assignment never jumps.
 * evaluateSelect runs a DCM select against the frame's public variables and returns the results as
 * strings.
 */
package com.ibm.tivoli.orchestrator.de.instruction.impl;

import com.ibm.tivoli.orchestrator.dcmqueryengine.DcmQueryEngineException;
import com.ibm.tivoli.orchestrator.dcmqueryengine.DcmQueryEngineFactory;
import com.ibm.tivoli.orchestrator.de.dto.BooleanOperand;
import com.ibm.tivoli.orchestrator.de.dto.StringOperand;
import com.ibm.tivoli.orchestrator.de.dto.WorkflowExecutionThread;
import com.quasavio.kanaha.datacentermodel.util.RetriableTransaction;
import com.quasavio.kanaha.de.DeploymentException;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

/**
 * Base class containing common code for all ASSIGN instructions
 */

abstract public class BaseASSIGN extends AbstractInstructionExecutor {

    /** The IBM copyright statement */
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F75\n(C) Copyright IBM Corp.  2003, 2004, 2005\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    /** Marker for XA transaction */
    public static final boolean XA = true;
    
    /**
     * Operand names under which the instruction's operands are looked up by instruction id.
     */
    public static final String VARIABLE_OPERAND_NAME = "variable";
    public static final String ARRAY_VARIABLE_INDEX = "index";
    public static final String EXPR_ARRAY_VARIABLE_INDEX = "expr_index";
    public static final String LANGUAGE_OPERAND_NAME = "language";
    public static final String EXPRESSION_OPERAND_NAME = "expression";
    public static final String PARAMS_OPERAND_NAME = "params";
    public static final String CREATE_VARIABLE_OPERAND_NAME = "create variable";
    public static final String IS_ENCRYPTED_OPERAND_NAME = "is encrypted";
    public static final String IS_INTERNAL_OPERAND_NAME = "is internal";
    
    /**
     * Evaluates a select expression. The results are cast to String
     * @param select
     *          The select expression to evaluate
     * @return
     *          An array of results. The method does not return null if there are
     *          no results. However, elements might be null.
     */
    protected String[] evaluateSelect(Connection conn, final String select, long stackFrameId) throws DcmQueryEngineException {
        // Read once, outside run(), so every call of run() sees the same variables; it is final so
        // the anonymous class can capture it.
        final Map variableMap = this.getStackDAO().getPublicVariablesMap(conn, stackFrameId);

        RetriableTransaction tx = new RetriableTransaction() {
            public Object run() {
                return DcmQueryEngineFactory.getInstance().select(select, variableMap);
            }
        };

        Collection resultList = (Collection) tx.execute();

        // A null list from the engine gives an empty array, so callers never get null.
        if (resultList == null) return new String[0];

        String[] result = new String[resultList.size()];
        int iVariable = 0;
        Iterator iterResults = resultList.iterator();
        while (iterResults.hasNext()) {
            Object objectResult = iterResults.next();
            // Null results are skipped but the array keeps its full size, so [a, null, b] gives
            // ["a", "b", null], with the nulls moved to the end.
            if (objectResult != null) result[iVariable++] = objectResult.toString();
        }

        return result;
    }

    protected abstract void execute(long stackFrameId, long instructionId, String variableName, boolean createVariable, boolean isEncrypted, boolean isInternal) throws SQLException, DcmQueryEngineException, DeploymentException;

    
    protected Long execute(WorkflowExecutionThread weThread, int retry) throws SQLException, DeploymentException {
        long instructionId = weThread.getInstructionId();
        
        String variableName = null;
        StringOperand operand = this.dtos.getStringOperandDto().findByInstructionIdAndName(this.conn(), instructionId, VARIABLE_OPERAND_NAME);
        if (operand != null) variableName = operand.getStringValue();

        BooleanOperand createVariableOperand = this.dtos.getBooleanOperandDto().findByInstructionIdAndName(this.conn(), instructionId, CREATE_VARIABLE_OPERAND_NAME);
        // A missing operand counts as false; the same rule holds for the other flags.
        boolean createVariable = ( createVariableOperand != null && createVariableOperand.getBooleanValue() ) ? true : false;

        BooleanOperand isEncryptedOperand = this.dtos.getBooleanOperandDto().findByInstructionIdAndName(this.conn(), instructionId, IS_ENCRYPTED_OPERAND_NAME);
        boolean isEncrypted = ( isEncryptedOperand != null && isEncryptedOperand.getBooleanValue() ) ? true : false;
        
        boolean isInternal = false;
        // is internal is read only when a variable is created; an overwrite always passes false.
        if (createVariable) {
	        BooleanOperand isInternalOperand = this.dtos.getBooleanOperandDto().findByInstructionIdAndName(this.conn(), instructionId, IS_INTERNAL_OPERAND_NAME);
	        isInternal = ( isInternalOperand != null && isInternalOperand.getBooleanValue() ) ? true : false;
        }
        
        // this.frame is set by AbstractInstructionExecutor.execute before this method runs.
        this.execute(this.frame.getId(), instructionId, variableName, createVariable, isEncrypted, isInternal);
        
        // The parent returns the id of the next instruction in sequence.
        return super.execute(weThread, retry);
    }
}

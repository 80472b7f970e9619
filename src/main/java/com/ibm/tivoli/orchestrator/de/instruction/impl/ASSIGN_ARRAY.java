/*
 * Runs the DCM select given as the instruction's expression and stores its results as a new array
 * variable. It stores only when the create variable flag is set and the select returned at least
 * one value. Query engine failures are rethrown as DCMAccessException carrying the instruction's
 * source position.
 */
package com.ibm.tivoli.orchestrator.de.instruction.impl;

import com.ibm.tivoli.orchestrator.dcmqueryengine.DcmQueryEngineException;
import com.ibm.tivoli.orchestrator.de.dto.StringOperand;
import com.ibm.tivoli.orchestrator.de.engine.DCMAccessException;
import com.ibm.tivoli.orchestrator.de.engine.DuplicatedVariableException;
import com.ibm.tivoli.orchestrator.de.engine.IndexOutOfBoundException;
import com.ibm.tivoli.orchestrator.de.engine.NoSuchOperandException;

import java.sql.SQLException;

/**
 * This class implements the ASSIGN_ARRAY instructions
 */

public class ASSIGN_ARRAY extends BaseASSIGN {

    /** The IBM copyright statement */
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F75\n(C) Copyright IBM Corp.  2003, 2004, 2005\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    /** The operation code for this instruction */
    public static final String OPCODE = "ASSIGN_ARRAY";
    
    /**
     * @see InstructionExecutor#getOpcode()
     */
    public String getOpcode() {
        return OPCODE;
    }

    protected void execute(long stackFrameId, long instructionId, String variableName, boolean createVariable, boolean isEncrypted, boolean isInternal) throws SQLException, NoSuchOperandException, DCMAccessException, DuplicatedVariableException, IndexOutOfBoundException {
        try {
            StringOperand expression = dtos.getStringOperandDto().findByInstructionIdAndName(conn(), instructionId, EXPRESSION_OPERAND_NAME);
            if (expression == null) {
                // The select text is required; without it there is nothing to evaluate.
                throw new NoSuchOperandException(instructionId, EXPRESSION_OPERAND_NAME, getInstructionDAO().getInstructionSourceCodePosition(conn(), instructionId));
            }
            
            String select = expression.getStringValue();
            // evaluateSelect returns an empty array instead of null when the engine yields no
            // list.
            String[] selectResult = evaluateSelect(conn(), select, stackFrameId);
            
            // An empty result creates no variable, so a later reference to the name will not find
            // it.
            if (selectResult == null || selectResult.length == 0) return;  //do not create array if there is nothing
            
            if (createVariable) {
                // The final true is the create flag passed on to the stack DAO.
                getStackDAO().addArrayVariable(conn(), stackFrameId, variableName, 
                        selectResult, isEncrypted, isInternal, true);
            }
            
        } catch (DcmQueryEngineException e) {
            throw new DCMAccessException(e, getInstructionDAO().getInstructionSourceCodePosition(conn(), instructionId));
        }
    }

}

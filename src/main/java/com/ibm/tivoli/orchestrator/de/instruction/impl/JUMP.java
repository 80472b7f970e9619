package com.ibm.tivoli.orchestrator.de.instruction.impl;

import com.ibm.tivoli.orchestrator.de.dto.Instruction;
import com.ibm.tivoli.orchestrator.de.dto.WorkflowExecutionThread;
import com.quasavio.kanaha.de.DeploymentException;

import java.sql.SQLException;

/**
 * Instruction Executor that unconditionally jumps to the instruction
 * at the index given by the instruction_index operand.
 */

public class JUMP extends AbstractInstructionExecutor {

    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5724-F75\n(C) Copyright Example Vendor  2003, 2004, 2005\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

    /**
     * The OPCODE is a constant that is used to identify the InstructionExecutor
     */
    public static final String OPCODE = "JUMP";

    /**
     * This Executor does not participate in the XA transaction
     */
    public static final boolean XA = false;
    
    /**
     * The operand name for JUMP index.
     */
    public static final String JUMP_INSTRUCTION_INDEX_OPERAND_NAME = "instruction_index";
    
    /**
     * This only does an unconditional JUMP to the resolved JUMP instruction.
     * We simply get the Instruction index from the JUMP_INSTRUCTION_INDEX_OPERAND_NAME
     * operand and then get the executing workflow index to find the "next"
     * instruction.
     */
    protected Long execute(WorkflowExecutionThread thread, int retry)
      throws DeploymentException, SQLException {
        // The operand below is a position within this workflow, not an instruction id.
        Long currentInstructionId = thread.getInstructionId();
        //Get the target instruction index, then return the instruction of
        //the current workflow that has that index
        int jumpToInstructionIndex = 
            getInstructionDAO().
            getIntegerOperandValue(conn(), 
                    currentInstructionId,
                    JUMP_INSTRUCTION_INDEX_OPERAND_NAME);
        // The current instruction is loaded only to learn which workflow the index refers to.
        Instruction currentInstruction = 
            dtos.getInstructionDto().
                findByPrimaryKey(conn(), currentInstructionId);
        Instruction jumpToInstruction = 
            dtos.getInstructionDto().
                findByWorkflowIdAndInstructionIndex(conn(), 
                        currentInstruction.getWorkflowId(), 
                        jumpToInstructionIndex);
        // Returns the target id directly instead of the base executor's next instruction, which is
        // what makes the jump.
        return new Long(jumpToInstruction.getId());
    }
    
    /** 
     * Get the opcode handled by this class
     */

    public String getOpcode() { return OPCODE; }

}

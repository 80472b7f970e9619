package com.ibm.tivoli.orchestrator.de.instruction.impl;

import com.ibm.tivoli.orchestrator.de.dto.WorkflowExecutionThread;
import com.quasavio.kanaha.de.DeploymentException;

import java.sql.SQLException;

/**
 * Instruction Executor that pops the current stack frame of the
 * workflow execution thread and passes control onto the next instruction.
 */

public class POP_FRAME extends AbstractInstructionExecutor {

    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5724-F75\n(C) Copyright Example Vendor  2003, 2004, 2005\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

    /**
     * The OPCODE is a constant that is used to identify the InstructionExecutor
     */
    public static final String OPCODE = "POP_FRAME";

    /**
     * This Executor does not participate in the XA transaction
     */
    public static final boolean XA = false;


    /**
     * Pop the StackFrame by removing it from the Database
     */
    protected Long execute(WorkflowExecutionThread thread, int retry)
      throws DeploymentException, SQLException {

        //
        // Remove this frame from the CallStack
        //
        getStackDAO().discard(conn(), thread.getId());
        // The frame is discarded by thread id, not frame id. The base executor then advances as
        // for any instruction.
        return super.execute(thread, retry);
    }

    /** 
     * Get the opcode handled by this class
     */

    public String getOpcode() { return OPCODE; }

}

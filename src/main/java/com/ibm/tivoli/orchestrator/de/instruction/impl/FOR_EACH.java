/*
 * Runs one step of a loop over a string array held in a workflow variable. Each pass reads the
 * index variable and the array variable from the top stack frame. If the index is still inside the
 * array, the element at that index is stored in the loop variable and the inherited execute
 * supplies the result. Otherwise it returns the id of the instruction at the recorded end index in
 * the same workflow. The index variable is only read here and is never advanced.
 */
package com.ibm.tivoli.orchestrator.de.instruction.impl;

import com.ibm.tivoli.orchestrator.de.dto.Instruction;
import com.ibm.tivoli.orchestrator.de.dto.WorkflowExecutionThread;
import com.ibm.tivoli.orchestrator.de.engine.StringArrayValue;
import com.ibm.tivoli.orchestrator.de.engine.StringValue;
import com.quasavio.kanaha.de.DeploymentException;

import java.sql.SQLException;

public class FOR_EACH extends AbstractInstructionExecutor {

    public final static String IBM_COPYRIGHT =
       "Licensed Materials - Property of IBM\n" + 
       "5724-F75\n" + 
       "(C) Copyright IBM Corp.  2003, 2004, 2005, 2006\n" + 
       "All Rights Reserved\n" + 
       "US Government Users Restricted Rights -" + 
       "Use, duplication or \n" + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";


    public static final String OPCODE = "FOR_EACH";
    
    public static final boolean XA = false;
    
    public static final String VARIABLE_OPERAND_NAME = "variable";

    public static final String INDEX_VARIABLE_OPERAND_NAME = "index variable";

    public static final String ARRAY_VARIABLE_OPERAND_NAME = "array variable";

    public static final String END_INSTRUCTION_INDEX_OPERAND_NAME = "end instruction index";

    protected Long execute(WorkflowExecutionThread thread, int transactionAttempt)
    throws DeploymentException, SQLException {
        long instructionId = thread.getInstructionId();

        String variableName = getInstructionDAO().getStringOperandValue(conn(), instructionId, VARIABLE_OPERAND_NAME);
        String indexVariableName = getInstructionDAO().getStringOperandValue(conn(), instructionId, INDEX_VARIABLE_OPERAND_NAME);
        String arrayVariableName = getInstructionDAO().getStringOperandValue(conn(), instructionId, ARRAY_VARIABLE_OPERAND_NAME);

        // the string value of the index variable
        String sIndex = stack.peek().getValue(indexVariableName).toString();
        // The index is stored as a string and parsed here. A non-numeric value throws
        // NumberFormatException, and a negative value passes the bounds test below but then fails
        // on the array access.
        int index = new Integer(sIndex).intValue();

        // the string array value we should iterate
        StringArrayValue array = (StringArrayValue)stack.peek().getValue(arrayVariableName);

        String arrayValue = null;
        int jumpToInstructionIndex;

        // The loop ends when the array variable is missing, has no value, or the index has reached
        // its length; for example, with {"a","b"} an index of 2 ends the loop while an index of 1
        // continues it.
        if( (array == null) || (array.getValue() == null) || (index >= ((String[])array.getValue()).length) ) {
            // Iteration is over
            jumpToInstructionIndex = getInstructionDAO().getIntegerOperandValue(conn(), instructionId, END_INSTRUCTION_INDEX_OPERAND_NAME);
            Instruction currentInstruction = dtos.getInstructionDto().findByPrimaryKey(conn(), instructionId);
            // The current instruction is loaded only for its workflow id, which keeps the index
            // lookup inside the same workflow.
            Instruction jumpToInstruction = dtos.getInstructionDto().findByWorkflowIdAndInstructionIndex(conn(),currentInstruction.getWorkflowId(), jumpToInstructionIndex);
            return new Long(jumpToInstruction.getId());
        }
        else {
            boolean internal = (array == null);

            // With {"a","b"} and an index of 1, the loop variable is set to "b".
            arrayValue = ((String[])array.getValue())[index];
            stack.peek().setValue(variableName, new StringValue(arrayValue, false));  //cannot be encrypted
            return super.execute(thread, transactionAttempt);
        }
    }

    public String getOpcode() {
        return OPCODE;
    }

}

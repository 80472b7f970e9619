/*
 * Executes the CREATE_CATCH_VARIABLE opcode. It reads the instruction's "variable" operand through
 * the instruction DAO, stores the top frame's exception text under that name as a StringValue,
 * then delegates to the base executor's execute.
 */
package com.ibm.tivoli.orchestrator.de.instruction.impl;

import com.ibm.tivoli.orchestrator.de.dto.WorkflowExecutionThread;
import com.ibm.tivoli.orchestrator.de.engine.DuplicatedVariableException;
import com.ibm.tivoli.orchestrator.de.engine.InvokeJavaException;
import com.ibm.tivoli.orchestrator.de.engine.StringValue;
import com.ibm.tivoli.orchestrator.de.engine.WorkflowThrownException;
import com.quasavio.kanaha.de.DeploymentException;

import java.sql.SQLException;

public class CREATE_CATCH_VARIABLE extends AbstractInstructionExecutor {
    static final public String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F75\n(C) Copyright IBM Corp.  2003, 2004, 2005, 2006\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
    
    static public final String OPCODE = "CREATE_CATCH_VARIABLE";
    static public final String VARIABLE_OPERAND_NAME = "variable";
    static public final boolean XA = true;
    
    public String getOpcode() {
        return OPCODE;
    }

    protected Long execute(final WorkflowExecutionThread weThread, final int retry) throws DeploymentException, SQLException {
        Long currentInstructionId = weThread.getInstructionId();
       
        String variableName = getInstructionDAO().getStringOperandValue(conn(), currentInstructionId,
                VARIABLE_OPERAND_NAME);
             
        // A name already bound in the top frame raises DuplicatedVariableException, so an earlier
        // value is never overwritten.
        if (stack.peek().getValue(variableName) != null)
            throw new DuplicatedVariableException(variableName);

        // When the operand name is null, nothing is stored, and execution still goes on to the
        // base step.
        if (variableName != null) {
            String variableValue = getExceptionMessage(stack.peek().getException());
            stack.peek().setValue(variableName, new StringValue(variableValue, false));
        }
      
        return super.execute(weThread, retry);
    }
    
    /**
     * Null yields an empty string. A WorkflowThrownException yields its own exception message, and
     * an InvokeJavaException with a cause yields the cause's message. Anything else, including an
     * InvokeJavaException without a cause, yields getMessage().
     */
    private String getExceptionMessage(DeploymentException ex) {
        if (ex == null)
            return "";
        if (ex instanceof WorkflowThrownException)
	    	return ((WorkflowThrownException)ex).getExceptionMessage();
	    else if (ex instanceof InvokeJavaException
	    			&& ex.getCause() != null) {
	    	return ex.getCause().getMessage();
	    }

        return ex.getMessage();
    }
}

/*
 * Adds one to a numeric workflow variable in the top stack frame, then leaves the result to the
 * inherited execute.
 */
package com.ibm.tivoli.orchestrator.de.instruction.impl;

import com.ibm.tivoli.orchestrator.de.dto.WorkflowExecutionThread;
import com.ibm.tivoli.orchestrator.de.engine.StringValue;
import com.quasavio.kanaha.de.DeploymentException;

import java.sql.SQLException;

public class INCREMENT extends AbstractInstructionExecutor {

    public final static String IBM_COPYRIGHT =
       "Licensed Materials - Property of IBM\n" + 
       "5724-F75\n" + 
       "(C) Copyright IBM Corp.  2003, 2004, 2005, 2006\n" + 
       "All Rights Reserved\n" + 
       "US Government Users Restricted Rights -" + 
       "Use, duplication or \n" + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";


    public static final String OPCODE = "INCREMENT";
    
    public static final boolean XA = false;
    
    public static final String VARIABLE_OPERAND_NAME = "variable";

    protected Long execute(WorkflowExecutionThread thread, int transactionAttempt)
    throws DeploymentException, SQLException {
        long instructionId = thread.getInstructionId();

        // The operand holds the name of the variable to increment, not its value.
        String variableName = getInstructionDAO().getStringOperandValue(conn(), instructionId, VARIABLE_OPERAND_NAME);

        // the string value of the variable
        String sVariableValue = stack.peek().getValue(variableName).toString();
        // The value is kept as a string, so it is parsed as a long here; a non-numeric value
        // throws NumberFormatException.
        long variableValue = new Long(sVariableValue).longValue();

        // The sum is stored back as a decimal string, so "41" becomes "42"; at Long.MAX_VALUE the
        // addition wraps around to Long.MIN_VALUE.
        stack.peek().setValue(variableName, new StringValue(""+(variableValue + 1), false));  //cannot be encrypted
        return super.execute(thread, transactionAttempt);
    }

    public String getOpcode() {
        return OPCODE;
    }

}

package com.ibm.tivoli.orchestrator.de.instruction.impl;

import com.ibm.tivoli.orchestrator.de.dto.StringOperand;
import com.ibm.tivoli.orchestrator.de.dto.WorkflowExecutionThread;
import com.ibm.tivoli.orchestrator.de.engine.NoSuchOperandException;
import com.ibm.tivoli.orchestrator.de.engine.NoSuchVariableException;
import com.ibm.tivoli.orchestrator.de.engine.WorkflowThrownException;
import com.quasavio.kanaha.de.DeploymentException;

import java.sql.SQLException;

public class THROW extends AbstractInstructionExecutor {
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F75\n(C) Copyright IBM Corp.  2003, 2004, 2005\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
    public static final String OPCODE = "THROW";
    public static final String EXCEPTION_TYPE_OPERAND_NAME = "exception_type";
    public static final String EXCEPTION_MESSAGE_OPERAND_NAME = "exception_message";
    public static final String EXCEPTION_MESSAGE_VARIABLE_OPERAND_NAME = "exception_message_variable";
    public static final String THROWN_EXCEPTION_TYPE_VARIABLE_NAME = "thrown_exception_type";
    public static final String THROWN_EXCEPTION_MESSAGE_VARIABLE_NAME = "thrown_exception_message";
    
    public static final boolean XA = true;

    public String getOpcode() {
        return OPCODE;
    }

    /**
     * With an exception_type operand, throws that type. Otherwise rethrows the type and message
     * recorded in the frame's internal variables. If neither exists, continues to the next
     * instruction.
     */
    protected Long execute(WorkflowExecutionThread thread, int retry) throws SQLException, NoSuchOperandException, DeploymentException {

        String exceptionType = null;
        String exceptionMessage = null;

        long instructionId = thread.getInstructionId();

        StringOperand exceptionTypeOperand = dtos.getStringOperandDto().findByInstructionIdAndName(conn(), instructionId, EXCEPTION_TYPE_OPERAND_NAME);
        /* If "exception_type" operand has a value then we should use it
         * to throw the exception (i.e the generic THROW command has been used)
         */
        if (exceptionTypeOperand != null) {
            exceptionType = exceptionTypeOperand.getStringValue();

            /**
             * If the "exception_message_variable" operand value is not defined
             * then get the value of the "exception_message" operand as the message.
             * Otherwise get the value of the variable as the message.
             */
            String exceptionMessageVariableName = getInstructionDAO().getStringOperandValue(conn(), instructionId, EXCEPTION_MESSAGE_VARIABLE_OPERAND_NAME);
            // A message variable name takes precedence over the literal message operand. Its value
            // is read from the current frame's public variables.
            if (exceptionMessageVariableName != null) {
                exceptionMessage = getStackDAO().getPublicVariableValue(conn(), frame.getId(), exceptionMessageVariableName);
            } else {
                exceptionMessage = getInstructionDAO().getStringOperandValue(conn(), instructionId, EXCEPTION_MESSAGE_OPERAND_NAME);
            }

        } else {
            /**
             * Else the top exception type/message has to be thrown.
             * i.e. the THROW is acting as a FINALLY block
             */
            try {
                // If the type is found but the message variable is missing, the catch leaves the
                // message null and the exception is still thrown with a null message.
                exceptionType = getStackDAO().getInternalVariableValue(conn(), frame.getId(), THROWN_EXCEPTION_TYPE_VARIABLE_NAME);
                exceptionMessage = getStackDAO().getInternalVariableValue(conn(), frame.getId(), THROWN_EXCEPTION_MESSAGE_VARIABLE_NAME);
            } catch (NoSuchVariableException nsve) {
                /* If there was no exception to throw then just carry on as normal */
            }
        }

        /* Throw the exception if appropriate */
        if (exceptionType != null) {
            throw new WorkflowThrownException(exceptionType, exceptionMessage, getInstructionDAO().getInstructionSourceCodePosition(conn(), instructionId));
        } else {
            return super.execute(thread, retry);
        }
    }

}

package com.ibm.tivoli.orchestrator.de.instruction.impl;

import com.ibm.tivoli.orchestrator.de.dto.StringOperand;
import com.ibm.tivoli.orchestrator.de.dto.StringVariable;
import com.ibm.tivoli.orchestrator.de.dto.WorkflowExecutionLog;
import com.ibm.tivoli.orchestrator.de.dto.WorkflowExecutionThread;
import com.ibm.tivoli.orchestrator.de.engine.WorkflowExecutionLogger;
import com.quasavio.kanaha.de.DeploymentException;

import java.sql.SQLException;
import java.util.Collection;

/**
 * Writes a message to the workflow execution log.
 */

public class LOG extends AbstractInstructionExecutor {

    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5724-F75\n(C) Copyright Example Vendor  2003, 2004, 2005\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.";
    
    /**
     * The OPCODE is a constant that is used to identify the InstructionExecutor
     */
    public static final String OPCODE = "LOG";
    
    /**
     * This Instruction does participate in the XA transaction
     */
    
    public static final boolean XA = true;
    
    /**
     * The operand name containing the logLevel for this instruction
     */
    public static final String LOG_LEVEL_OPERAND_NAME = "level";
    
    /**
     * The operand name containing the expression to be evaluated at runtime
     */
    public static final String EXPRESSION_OPERAND_NAME = "expression";
    
    /**
     * The operand name containing the expression language
     */
    public static final String LANGUAGE_OPERAND_NAME = "language";
    
    /**
     * The expression index operand name.
     */
    public static final String EXPRESSION_OPERAND_INDEX = "index";

    /**
     * The instruction is evaluated in the parent frame.
     * The message is either the explicit value of the expression operand
     * or the value of the variable it names (an array element if an index
     * is given, otherwise all array values). It is logged at the level
     * given by the level operand.
     */
    protected Long execute(WorkflowExecutionThread weThread, int retry)

        throws SQLException, DeploymentException {

        long instructionId = weThread.getInstructionId();
        
        StringOperand expression = dtos.
            getStringOperandDto().findByInstructionIdAndName(conn(),
                    							   instructionId,
                                                   EXPRESSION_OPERAND_NAME);
        
        StringOperand language = dtos.
            getStringOperandDto().findByInstructionIdAndName(conn(),
                    						   instructionId,
                                               LANGUAGE_OPERAND_NAME);       

        StringOperand index = dtos.
            getStringOperandDto().findByInstructionIdAndName(conn(),
                                                             instructionId,
                                                             EXPRESSION_OPERAND_INDEX);
        
        String logMessage;
        Collection values = null;
        // "ExplicitValue" means the expression operand is literal text. Otherwise it names a
        // variable in the current frame. The language operand must exist, since its value is read
        // unconditionally.
        if ("ExplicitValue".equals(language.getStringValue())) {
            logMessage = expression.getStringValue();
        } else {
            StringVariable message =
                getStackDAO().
                getPublicVariable(conn(), 
                                  frame.getId(),
                                  expression.getStringValue());
            if (message.isArrayVariable()) {
                // The index operand must be a decimal integer; other text makes Integer.parseInt
                // throw NumberFormatException.
                if (index != null) {
                    logMessage = getStackDAO().
                            getArrayVariableValue(conn(), 
                                                  frame.getId(),
                                                  expression.getStringValue(), 
                                                  Integer.parseInt(index.getStringValue()), 
                                                  false);
                } else {
                    // Without an index, the whole array is logged: the message is just "Array:",
                    // and the values travel as a separate collection.
                    logMessage = "Array:";
                    values = getStackDAO().
                            getArrayVariableValues(conn(), 
                                                   frame.getId(),
                                                   expression.getStringValue(),
                                                   false);
                }
            } else {
                logMessage = message.getValue();
            }
        }
        
        // The level text is passed to the logger as stored in the operand, with no check here.
        String logLevel = getInstructionDAO().
            getStringOperandValue(conn(), instructionId, LOG_LEVEL_OPERAND_NAME);
        
        WorkflowExecutionLogger.log(conn(), 
                weThread.getId(),
                logLevel,
                WorkflowExecutionLog.NULL_RECORD_TYPE,
                logMessage,
                values);

        // Logging does not change control flow; the base executor chooses what runs next.
        return super.execute(weThread, retry);
    }

    /**
     * Get the opcode handled by this class
     */

    public String getOpcode() { return OPCODE; }

}

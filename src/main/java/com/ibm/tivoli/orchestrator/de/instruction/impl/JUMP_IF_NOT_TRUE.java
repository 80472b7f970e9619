package com.ibm.tivoli.orchestrator.de.instruction.impl;

import com.ibm.tivoli.orchestrator.de.dto.Instruction;
import com.ibm.tivoli.orchestrator.de.dto.WorkflowExecutionThread;
import com.ibm.tivoli.orchestrator.de.expressionevaluator.ExpressionEvaluator;
import com.quasavio.kanaha.de.DeploymentException;

import java.sql.SQLException;

/**
 * This instruction evaluates a boolean expression.
 * If the expression evaluates to be false then
 * The jump is taken to the specified instructionIndex.
 * Otherwise the next instruction is executed.
 */
public
class JUMP_IF_NOT_TRUE extends AbstractInstructionExecutor {

    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5724-F75\n(C) Copyright Example Vendor  2003, 2004, 2005\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

    /**
     * The OPCODE is a constant that is used to identify the InstructionExecutor
     */
    public static final String OPCODE = "JUMP_IF_NOT_TRUE";

    /**
     * This Executor does not participate in the XA transaction
     */
    public static final boolean XA = false;


    /**
     * The name of the operand containing the expression evaluation language.
     */
    public static final String LANGUAGE_OPERAND_NAME = "language";
    
    /**
     * The name of the operand containing the expression to evaluate
     */
    public static final String CONDITION_OPERAND_NAME = "condition";

    /**
     * The operand name for JUMP index.
     */
    public static final String JUMP_INSTRUCTION_INDEX_OPERAND_NAME = "instruction_index";
    
    /**
     * If the boolean expression in the "condition" operand is false then
     * jump to the specified instruction
     */
    protected Long execute(WorkflowExecutionThread workflowExecutionThread, int retry)
        throws DeploymentException, SQLException {

        // The operands and the jump target are read only through this instruction's id.
        Long currentInstructionId = workflowExecutionThread.getInstructionId();


        //
        // Get the language to be used to compile the expression
        //
        String language = getInstructionDAO().
            getStringOperandValue(conn(),
                                  currentInstructionId,
                                  LANGUAGE_OPERAND_NAME);

        //
        // Get the expression
        //
        String condition = getInstructionDAO().
            getStringOperandValue(conn(),
                                  currentInstructionId,
                                  CONDITION_OPERAND_NAME);


        //
        // Ask the Expression Evaluator to consider the condition.
        // If the condition is true - do whatever super does
        //
        if (evaluateCondition(currentInstructionId, language, condition)) 
            return super.execute(workflowExecutionThread, retry);

        //
        // However we get here if condition is false
        //
        int jumpToInstructionIndex =
            getInstructionDAO().
            getIntegerOperandValue(conn(),
                                   currentInstructionId,
                                   JUMP_INSTRUCTION_INDEX_OPERAND_NAME);

        //
        // Get the current instruction to find its workflow
        //
        Instruction currentInstruction =
            dtos.getInstructionDto().
            findByPrimaryKey(conn(), currentInstructionId);

        //
        // Get the instruction that I should point to.  Return the id.
        //
        Instruction jumpNextToInstruction =
            dtos.getInstructionDto().
            findByWorkflowIdAndInstructionIndex(conn(),
                                          currentInstruction.getWorkflowId(),
                                          jumpToInstructionIndex);
        // Returns the target's id in place of the following instruction.
        return new Long(jumpNextToInstruction.getId());
    }

    /** 
     * Get the opcode handled by this class
     */
    public
    String getOpcode() { return OPCODE; }
  
    
    
    /**
     * "Java" is compared case-sensitively; any other language goes to ExpressionEvaluator. For
     * Java, the condition is a Class#method expression, and the result counts as true only if it
     * is non-null and its text equals "true" ignoring case. For example, Boolean.TRUE or "TRUE" is
     * true, while "yes" or null is false.
     */
    protected boolean evaluateCondition(long instructionId,
                                        String language,
                                        String condition)

        throws DeploymentException {

        if ("Java".equals(language)) {

            Object result = InvokeJavaHelper
                                .evaluate(conn(), condition,
                                          instructionId, frame.getId());
            //
            // true if not null and toString() is "true"
            //
            return (result != null) &&
                    result.toString().equalsIgnoreCase("true");
        }
        
        
        return ExpressionEvaluator.evaluateBoolean(
            language,
            condition,
            getStackDAO().getPublicVariables(conn(), frame.getId()));
    }
}

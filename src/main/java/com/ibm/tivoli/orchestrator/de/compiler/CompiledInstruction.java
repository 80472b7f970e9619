/*
 * Holds one compiled instruction while a workflow is being built: the Instruction record, its
 * operands keyed by name, its exception handlers and an optional name. Each operand name is stored
 * once, either as a single InstructionOperand or as an InstructionOperand array. A second use of
 * the same name is an error. CompilerImpl.save later walks these collections and writes every
 * operand and handler against the id of the stored instruction.
 */
package com.ibm.tivoli.orchestrator.de.compiler;

import com.ibm.tivoli.orchestrator.de.dto.ExceptionHandler;
import com.ibm.tivoli.orchestrator.de.dto.Instruction;
import com.ibm.tivoli.orchestrator.de.dto.InstructionOperand;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CompiledInstruction {

    public final static String IBM_COPYRIGHT = "Licensed Materials - Property of Acme Systems\n"
            + "5724-F75\n"
            + "(C) Copyright Acme Systems  2003, 2004, 2005\n" + "All Rights Reserved\n"
            + "US Government Users Restricted Rights -"
            + "Use, duplication or \n"
            + "disclosure restricted by GSA "
            + "ADP Schedule Contract with Acme Systems";

    private Instruction instruction = null;

    /**
     * Each value is either an InstructionOperand or an InstructionOperand[];
     * CompilerImpl.createOperands tells them apart by type and throws IllegalArgumentException on
     * anything else.
     */
    private Map operands = new HashMap();

    /**
     * Package-private, so only code in this package creates one; CompiledWorkflow.addInstruction
     * does so and supplies the instruction's index.
     */
    CompiledInstruction(Instruction instruction) {
        this.instruction = instruction;
    }

    public void setOperand(String name, InstructionOperand operand)
            throws DuplicatedOperandException {
        // A repeated name is rejected rather than overwritten, and the error points at the source
        // position of the new operand.
        if (operands.containsKey(name)) {
            throw new DuplicatedOperandException(name, operand.getSourceLine(),
                    operand.getSourceColumn());
        }
        operands.put(name, operand);
    }

    public void setOperand(String name, InstructionOperand[] operand)
            throws DuplicatedOperandException {
        if (operands.containsKey(name)) {
            // An empty array has no position of its own, so the error falls back to the
            // instruction's source line and column.
            if (operand.length > 0) {
                throw new DuplicatedOperandException(name,
                        operand[0].getSourceLine(), operand[0].getSourceColumn());
            } else {
                throw new DuplicatedOperandException(name, instruction
                        .getSourceLine(), instruction.getSourceColumn());
            }
        }
        operands.put(name, operand);
    }

    public Map getOperands() {
        return operands;
    }

    public Instruction getInstruction() {
        return instruction;
    }

    /* exception handler */
    private ArrayList exceptionHandlers = new ArrayList();

    public void addExceptionHandler(ExceptionHandler exceptionHandler) {
        // Null handlers are dropped, so the list never holds null.
        if (exceptionHandler == null) {
            return;
        }
        exceptionHandlers.add(exceptionHandler);
    }

    /**
     * Returns the live list that addExceptionHandler appends to.
     */
    public List getExceptionHandlers() {
        return exceptionHandlers;
    }

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}

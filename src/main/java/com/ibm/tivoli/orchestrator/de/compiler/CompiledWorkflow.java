/*
 * Collects the output of compiling one workflow: the Workflow record, its formal parameters with a
 * permission array per parameter, the ordered CompiledInstructions, and compile errors and
 * warnings. setWorkflow must be called once before any permission accessor, because it sizes the
 * permission table from the parameter count. Instructions are appended in order, and each gets its
 * list position as its index. The addOperand methods always target the most recently added
 * instruction, so operands must be added right after their instruction and before the next one.
 */
package com.ibm.tivoli.orchestrator.de.compiler;

import com.ibm.tivoli.orchestrator.de.dto.FormalParameter;
import com.ibm.tivoli.orchestrator.de.dto.Instruction;
import com.ibm.tivoli.orchestrator.de.dto.InstructionOperand;
import com.ibm.tivoli.orchestrator.de.dto.JavaReferenceOperand;
import com.ibm.tivoli.orchestrator.de.dto.Workflow;
import com.ibm.tivoli.orchestrator.de.dto.WorkflowReferenceOperand;
import com.quasavio.kanaha.datacentermodel.InstancePermission;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class CompiledWorkflow {

    public final static String IBM_COPYRIGHT = "Licensed Materials - Property of Acme Systems\n"
            + "5724-F75\n"
            + "(C) Copyright Acme Systems  2003, 2004, 2005\n"
            + "All Rights Reserved\n"
            + "US Government Users Restricted Rights -"
            + "Use, duplication or \n"
            + "disclosure restricted by GSA "
            + "ADP Schedule Contract with Acme Systems";

    private Workflow workflow = null;

    private FormalParameter[] parameters = null;

    /**
     * One row per formal parameter, at the same positions as parameters; a row stays null until
     * setParameterPermissions fills it.
     */
    private InstancePermission[][] parameterPermissions = null;

    private List instructions = new ArrayList();

    private List compileErrors = new ArrayList();

    private List compileWarnings = new ArrayList();

    void setWorkflow(Workflow workflow, FormalParameter[] parameters) {
        // Allowed only once; a second call throws IllegalStateException.
        if (this.workflow != null || this.parameters != null) {
            throw new IllegalStateException();
        }
        this.workflow = workflow;
        this.parameters = parameters;
        // Rows start as null, and CompilerImpl.createParameterPermissions writes nothing for a
        // null row.
        this.parameterPermissions = new InstancePermission[parameters.length][];
    }

    public Workflow getWorkflow() {
        return workflow;
    }

    public FormalParameter[] getParameters() {
        return parameters;
    }

    public InstancePermission[][] getParameterPermissions() {
        return parameterPermissions;
    }

    /**
     * A position outside 0..parameters.length-1 throws ArrayIndexOutOfBoundsException.
     */
    public InstancePermission[] getParameterPermissions(int iParam) {
        return parameterPermissions[iParam];
    }

    public void setParameterPermissions(int paramPosition, InstancePermission[] permissions) {
        parameterPermissions[paramPosition] = permissions;
    }

    public List getInstructions() {
        return instructions;
    }

    /**
     * Equals the index the next addInstruction call will assign; after three instructions it
     * returns 3.
     */
    public int getInstructionIndex() {
        return instructions.size();
    }

    public CompiledInstruction addInstruction(String opcode, boolean xa, int sourceLine,
            int sourceColumn) {
        // The cast to String makes the call resolve to the named five-argument overload, with no
        // name.
        return addInstruction((String) null, opcode, xa, sourceLine, sourceColumn);
    }

    public CompiledInstruction addInstruction(String name, String opcode, boolean xa,
            int sourceLine, int sourceColumn) {
        CompiledInstruction compiledInstruction;

        // The index is the current list size, so indexes run 0, 1, 2… in the order instructions
        // are added.
        compiledInstruction = new CompiledInstruction(new Instruction(instructions.size(), opcode,
                xa, sourceLine, sourceColumn));

        compiledInstruction.setName(name);

        instructions.add(compiledInstruction);
        return compiledInstruction;
    }

    public void addOperand(WorkflowReferenceOperand operand) throws DuplicatedOperandException {
        // At least one instruction must exist, otherwise get(-1) throws IndexOutOfBoundsException.
        CompiledInstruction instr = (CompiledInstruction) instructions.get(instructions.size() - 1);
        // The operand type is the key, so a second reference of the same type on one instruction
        // raises DuplicatedOperandException.
        instr.setOperand(operand.getOperandType(), operand);

    }

    public void addOperand(JavaReferenceOperand operand) throws DuplicatedOperandException {
        CompiledInstruction instr = (CompiledInstruction) instructions.get(instructions.size() - 1);
        instr.setOperand(operand.getOperandType(), operand);

    }

    public void addOperand(String name, InstructionOperand[] operand)
            throws DuplicatedOperandException {
        CompiledInstruction instr = (CompiledInstruction) instructions.get(instructions.size() - 1);
        // The caller's name is the key here, and the whole array is stored as a single entry under
        // it.
        instr.setOperand(name, operand);

    }

    public List getCompileErrors() {
        return compileErrors;
    }

    public void addCompileError(WorkflowCompilationException e) {
        compileErrors.add(e);
    }

    /**
     * SQL failures are recorded alongside compilation exceptions, so the error list holds both
     * types.
     */
    public void addCompileError(SQLException e) {
        compileErrors.add(e);
    }

    public List getCompileWarnings() {
        return compileWarnings;
    }

    public void addCompileWarning(WorkflowCompilationException warning) {
        compileWarnings.add(warning);

    }
}

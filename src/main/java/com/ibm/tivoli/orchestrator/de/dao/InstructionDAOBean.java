/*
 * Reads workflow instructions and their operands through the inherited dtos accessors. Each method
 * works on the caller's open Connection and turns any SQLException into the unchecked
 * PersistentStateException. The instructions of one workflow are ordered by an integer index:
 * moving between them means looking up the same workflow id at index plus or minus one, and index
 * 0 is the first instruction. The named operand getters find an operand by instruction id and
 * name, and if it is absent they report the instruction's source line and column through
 * NoSuchOperandException.
 */
package com.ibm.tivoli.orchestrator.de.dao;

import com.ibm.tivoli.orchestrator.de.dto.Instruction;
import com.ibm.tivoli.orchestrator.de.dto.InstructionOperand;
import com.ibm.tivoli.orchestrator.de.dto.IntegerOperand;
import com.ibm.tivoli.orchestrator.de.dto.JavaReferenceOperand;
import com.ibm.tivoli.orchestrator.de.dto.ScriptOperand;
import com.ibm.tivoli.orchestrator.de.dto.StringOperand;
import com.ibm.tivoli.orchestrator.de.dto.WorkflowReferenceOperand;
import com.ibm.tivoli.orchestrator.de.engine.NoSuchOperandException;
import com.ibm.tivoli.orchestrator.de.engine.WorkflowSourceCodePosition;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

public class InstructionDAOBean extends BaseDAO {
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5724-F75\n(C) Copyright Example Vendor Inc.  2003, 2004, 2005\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor Inc.";

	/**
	 * Loads the instruction to learn its workflow and index, then asks for index + 1 in the same
	 * workflow; for an instruction at index 4 it looks up index 5 and returns null when no such
	 * row exists, which marks the end of the workflow.
	 */
	public Long getNextInstructionId(Connection conn, long instructionId) {
		try {
			Instruction instruction = dtos.getInstructionDto().findByPrimaryKey(conn,instructionId);
			int instructionIndex = instruction.getInstructionIndex();
			Instruction nextInstruction = dtos.getInstructionDto().findByWorkflowIdAndInstructionIndex(conn,instruction.getWorkflowId(),instructionIndex + 1);
			if (nextInstruction == null) return null;
			return new Long(nextInstruction.getId());
		} catch (SQLException ex) {
			throw new PersistentStateException(ex);
		}
	}

	/**
	 * Works like getNextInstructionId but with index - 1; from the instruction at index 0 it asks
	 * for index -1, so a null result means there is no previous instruction.
	 */
	public Long getPreviousInstructionId(Connection conn, long instructionId) {
		try {
			Instruction instruction = dtos.getInstructionDto().findByPrimaryKey(conn,instructionId);
			int instructionIndex = instruction.getInstructionIndex();
			Instruction prevInstruction = dtos.getInstructionDto().findByWorkflowIdAndInstructionIndex(conn,instruction.getWorkflowId(),instructionIndex - 1);
			if (prevInstruction == null) return null;
			return new Long(prevInstruction.getId());
		} catch (SQLException ex) {
			throw new PersistentStateException(ex);
		}
	}

	/**
	 * Returns whatever the lookup gives; unlike the named operand getters below, an absent operand
	 * is not turned into NoSuchOperandException here.
	 */
	public WorkflowReferenceOperand getWorkflowReferenceOperand(Connection conn, long instructionId) {
		try {
			return dtos.getWorkflowReferenceOperandDto().findByInstructionId(conn,instructionId);
		} catch (SQLException ex) {
			throw new PersistentStateException(ex);
		}
	}

	public JavaReferenceOperand getJavaReferenceOperand(Connection conn, long instructionId) {
		try {
			return dtos.getJavaReferenceOperandDto().findByInstructionId(conn,instructionId);
		} catch (SQLException ex) {
			throw new PersistentStateException(ex);
		}
	}

	public Collection getInvocationParameters(Connection conn, long instructionId) {
		try {
			return dtos.getInvocationParameterOperandDto().findByInstructionId(conn,instructionId);
		} catch (SQLException ex) {
			throw new PersistentStateException(ex);
		}
	}

	/**
	 * Index 0 is the workflow's entry point; the id is boxed because the index lookup takes a Long
	 * workflow id.
	 */
	public Instruction getFirstWorkflowInstruction(Connection conn, long workflowId) {
		try {
			return dtos.getInstructionDto().findByWorkflowIdAndInstructionIndex(conn,new Long(workflowId),0);
		} catch (SQLException ex) {
			throw new PersistentStateException(ex);
		}
	}

	/**
	 * A missing operand costs a second query, since building the NoSuchOperandException reads the
	 * instruction row for its source position.
	 */
	public int getIntegerOperandValue(Connection conn, long instructionId, String operandName) throws NoSuchOperandException {
		try {
			IntegerOperand operand = dtos.getIntegerOperandDto().findByInstructionIdAndName(conn,instructionId,operandName);
			if (operand == null) throw new NoSuchOperandException(instructionId, operandName, getInstructionSourceCodePosition(conn, instructionId));
			return operand.getIntValue();
		} catch (SQLException ex) {
			throw new PersistentStateException(ex);
		}
	}

	public String getStringOperandValue(Connection conn, long instructionId, String operandName) throws NoSuchOperandException {
		try {
			StringOperand operand = dtos.getStringOperandDto().findByInstructionIdAndName(conn,instructionId,operandName);
			if (operand == null) throw new NoSuchOperandException(instructionId, operandName, getInstructionSourceCodePosition(conn, instructionId));
			return operand.getStringValue();
		} catch (SQLException ex) {
			throw new PersistentStateException(ex);
		}
	}

	/**
	 * Returns the stored script source text, not a result of running it; a missing operand is
	 * handled as in the integer and string getters.
	 */
	public String getScriptOperandValue(Connection conn, long instructionId, String operandName) throws NoSuchOperandException {
		try {
			ScriptOperand operand = dtos.getScriptOperandDto().findByInstructionIdAndName(conn,instructionId,operandName);
			if (operand == null) throw new NoSuchOperandException(instructionId, operandName, getInstructionSourceCodePosition(conn, instructionId));
			return operand.getScriptSource();
		} catch (SQLException ex) {
			throw new PersistentStateException(ex);
		}
	}

	/**
	 * Reads line and column from the instruction row; the operand getters call this when building
	 * NoSuchOperandException, and this method wraps its own SQLException.
	 */
	public WorkflowSourceCodePosition getInstructionSourceCodePosition(Connection conn, long instructionId) {
		try {
			Instruction instruction = dtos.getInstructionDto().findByPrimaryKey(conn,instructionId);
			return new WorkflowSourceCodePosition(instruction.getSourceLine(), instruction.getSourceColumn());
		} catch (SQLException ex) {
			throw new PersistentStateException(ex);
		}
	}

	/**
	 * Reads the position from one operand row by its own key, so a message can point at the
	 * operand rather than at its instruction.
	 */
	public WorkflowSourceCodePosition getOperandSourceCodePosition(Connection conn, long instructionOperandId) {
		try {
			InstructionOperand instructionOperand = dtos.getInstructionOperandDto().findByPrimaryKey(conn,instructionOperandId);
			return new WorkflowSourceCodePosition(instructionOperand.getSourceLine(), instructionOperand.getSourceColumn());
		} catch (SQLException ex) {
			throw new PersistentStateException(ex);
		}
	}
}

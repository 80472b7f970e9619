package com.ibm.tivoli.orchestrator.de.engine;

import com.ibm.tivoli.orchestrator.de.DEErrorCode;

/**
 * An instruction lacks an operand its executor needs.
 */
public class NoSuchOperandException extends WorkflowInterpreterException {

	public NoSuchOperandException(long instructionId, String operandName, WorkflowSourceCodePosition position) {
		super(DEErrorCode.COPDEX056EwlcTyplessInstructionOperand, operandName + " (instruction " + instructionId + ")", position);
	}
}

package com.ibm.tivoli.orchestrator.de.engine;

import com.ibm.tivoli.orchestrator.de.DEErrorCode;
import com.quasavio.kanaha.de.DeploymentException;

/**
 * An instruction lacks an operand its executor needs.
 */
public class NoSuchOperandException extends DeploymentException {

	public NoSuchOperandException(long instructionId, String operandName, WorkflowSourceCodePosition position) {
		super(DEErrorCode.COPDEX056EwlcTyplessInstructionOperand, operandName + " (instruction " + instructionId + ")");
		if (position != null) {
			setSourcePosition(position.line, position.column);
		}
	}
}

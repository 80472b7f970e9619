package com.ibm.tivoli.orchestrator.de.engine;

import com.ibm.tivoli.orchestrator.de.DEErrorCode;
import com.quasavio.kanaha.de.DeploymentException;

/**
 * An operand holds a value its instruction cannot use.
 */
public class IllegalOperandValueException extends DeploymentException {

	public IllegalOperandValueException(String operandName, String value) {
		super(DEErrorCode.COPDEX034EdeInvalidArgument, new String[] {operandName, value});
	}

	public IllegalOperandValueException(String operandName, String value, WorkflowSourceCodePosition position) {
		this(operandName, value);
		if (position != null) {
			setSourcePosition(position.line, position.column);
		}
	}
}

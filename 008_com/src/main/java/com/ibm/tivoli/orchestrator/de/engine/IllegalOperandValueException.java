package com.ibm.tivoli.orchestrator.de.engine;

import com.ibm.tivoli.orchestrator.de.DEErrorCode;

/**
 * An operand holds a value its instruction cannot use.
 */
public class IllegalOperandValueException extends WorkflowInterpreterException {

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

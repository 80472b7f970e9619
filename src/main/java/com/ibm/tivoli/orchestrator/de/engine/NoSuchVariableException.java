package com.ibm.tivoli.orchestrator.de.engine;

import com.ibm.tivoli.orchestrator.de.DEErrorCode;
import com.quasavio.kanaha.de.DeploymentException;

/**
 * A running workflow read a variable its frame does not hold. The runtime twin of the compiler's
 * NoSuchVariableException.
 */
public class NoSuchVariableException extends DeploymentException {

	private final String variableName;

	public NoSuchVariableException(String variableName) {
		super(DEErrorCode.COPDEX128EwlcNoSuchVariable, variableName);
		this.variableName = variableName;
	}

	public String getVariableName() {
		return variableName;
	}
}

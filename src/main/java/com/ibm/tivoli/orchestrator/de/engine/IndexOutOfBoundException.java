package com.ibm.tivoli.orchestrator.de.engine;

import com.ibm.tivoli.orchestrator.de.DEErrorCode;
import com.quasavio.kanaha.de.DeploymentException;

/**
 * An array variable was read or written at an index it does not have.
 */
public class IndexOutOfBoundException extends DeploymentException {

	public IndexOutOfBoundException(String variableName, int index) {
		super(DEErrorCode.COPDEX035EdeInvalidIntValue, new String[] {variableName, String.valueOf(index)});
	}
}

package com.ibm.tivoli.orchestrator.de.engine;

import com.ibm.tivoli.orchestrator.de.DEErrorCode;
import com.quasavio.kanaha.de.DeploymentException;

/**
 * An INVOKE passes a number of arguments other than the workflow declares.
 */
public class InvalidNumberOfParametersException extends DeploymentException {

	public InvalidNumberOfParametersException(String workflowName, int expected, int actual) {
		super(DEErrorCode.COPDEX138EschInconsistentNumberOfArguments,
			new String[] {workflowName, String.valueOf(expected), String.valueOf(actual)});
	}
}

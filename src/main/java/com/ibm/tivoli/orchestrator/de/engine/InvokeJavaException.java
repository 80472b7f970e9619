package com.ibm.tivoli.orchestrator.de.engine;

import com.ibm.tivoli.orchestrator.de.DEErrorCode;
import com.quasavio.kanaha.de.DeploymentException;

/**
 * A Java plug-in or Java method called by a workflow failed; the cause is the plug-in's error.
 */
public class InvokeJavaException extends DeploymentException {

	public InvokeJavaException(Throwable cause, WorkflowSourceCodePosition position) {
		super(DEErrorCode.COPDEX041EunexpectedDeploymentError, cause.getMessage(), cause);
		if (position != null) {
			setSourcePosition(position.line, position.column);
		}
	}
}

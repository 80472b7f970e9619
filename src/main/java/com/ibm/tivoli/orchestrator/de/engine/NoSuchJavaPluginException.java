package com.ibm.tivoli.orchestrator.de.engine;

import com.ibm.tivoli.orchestrator.de.DEErrorCode;
import com.quasavio.kanaha.de.DeploymentException;

/**
 * The class of a Java plug-in cannot be found at run time.
 */
public class NoSuchJavaPluginException extends DeploymentException {

	public NoSuchJavaPluginException(String javaClassName, WorkflowSourceCodePosition position) {
		super(DEErrorCode.COPDEX170EwlcNoSuchJavaPlugin, javaClassName);
		if (position != null) {
			setSourcePosition(position.line, position.column);
		}
	}

	public NoSuchJavaPluginException(String javaClassName, Throwable cause, WorkflowSourceCodePosition position) {
		super(DEErrorCode.COPDEX170EwlcNoSuchJavaPlugin, javaClassName, cause);
		if (position != null) {
			setSourcePosition(position.line, position.column);
		}
	}
}

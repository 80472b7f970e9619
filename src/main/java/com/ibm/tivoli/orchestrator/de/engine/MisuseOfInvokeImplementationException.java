package com.ibm.tivoli.orchestrator.de.engine;

import com.ibm.tivoli.orchestrator.de.DEErrorCode;
import com.quasavio.kanaha.de.DeploymentException;

/**
 * An invoke-implementation was run by a workflow that implements no logical operation.
 */
public class MisuseOfInvokeImplementationException extends DeploymentException {

	public MisuseOfInvokeImplementationException() {
		super(DEErrorCode.COPDEX135EwlcMisuseOfInvokeImplementation);
	}
}

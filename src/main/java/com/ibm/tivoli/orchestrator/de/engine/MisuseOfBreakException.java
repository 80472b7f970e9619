package com.ibm.tivoli.orchestrator.de.engine;

import com.ibm.tivoli.orchestrator.de.DEErrorCode;
import com.quasavio.kanaha.de.DeploymentException;

/**
 * A break reached the engine outside of any loop.
 */
public class MisuseOfBreakException extends DeploymentException {

	public MisuseOfBreakException() {
		super(DEErrorCode.COPDEX006EwlcMisuseOfBreak);
	}
}

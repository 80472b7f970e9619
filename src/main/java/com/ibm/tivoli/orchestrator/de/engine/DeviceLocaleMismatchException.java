package com.ibm.tivoli.orchestrator.de.engine;

import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.de.DeploymentException;

/**
 * The device's locale is not the one the locale-sensitive workflow was written for; the message
 * names the device, its locale and the workflow's.
 */
public class DeviceLocaleMismatchException extends DeploymentException {

	public DeviceLocaleMismatchException(ErrorCode errorCode, String[] messageParams, WorkflowSourceCodePosition position) {
		super(errorCode, messageParams);
		if (position != null) {
			setSourcePosition(position.line, position.column);
		}
	}
}

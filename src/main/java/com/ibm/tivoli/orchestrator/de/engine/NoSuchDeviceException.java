package com.ibm.tivoli.orchestrator.de.engine;

import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.de.DeploymentException;

/**
 * A device id given to the engine names no device.
 */
public class NoSuchDeviceException extends DeploymentException {

	public NoSuchDeviceException(ErrorCode errorCode, String deviceId, WorkflowSourceCodePosition position) {
		super(errorCode, deviceId);
		if (position != null) {
			setSourcePosition(position.line, position.column);
		}
	}
}

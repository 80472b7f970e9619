package com.ibm.tivoli.orchestrator.de.engine;

import com.quasavio.kanaha.util.exception.ErrorCode;

/**
 * A device id given to the engine names no device.
 */
public class NoSuchDeviceException extends WorkflowInterpreterException {

	public NoSuchDeviceException(ErrorCode errorCode, String deviceId, WorkflowSourceCodePosition position) {
		super(errorCode, deviceId, position);
	}
}

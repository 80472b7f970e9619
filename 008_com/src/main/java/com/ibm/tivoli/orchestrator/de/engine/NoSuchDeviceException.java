package com.ibm.tivoli.orchestrator.de.engine;

import com.ibm.tivoli.orchestrator.de.DEErrorCode;

/**
 * A device id given to the engine names no device.
 */
public class NoSuchDeviceException extends WorkflowInterpreterException {

	public NoSuchDeviceException(String deviceId) {
		super(DEErrorCode.COPDEX115EdeNoSuchDevice, deviceId);
	}
}

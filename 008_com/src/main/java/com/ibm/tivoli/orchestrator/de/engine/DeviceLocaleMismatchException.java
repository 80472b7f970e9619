package com.ibm.tivoli.orchestrator.de.engine;

import com.ibm.tivoli.orchestrator.de.DEErrorCode;

/**
 * The device's locale is not the one the locale-sensitive workflow was written for.
 */
public class DeviceLocaleMismatchException extends WorkflowInterpreterException {

	public DeviceLocaleMismatchException(String deviceName, String deviceLocale, String workflowLocale) {
		super(DEErrorCode.COPDEX087EdeDevice_Locale_Mismatch, new String[] {deviceName, deviceLocale, workflowLocale});
	}
}

package com.ibm.tivoli.orchestrator.de.engine;

import com.ibm.tivoli.orchestrator.de.DEErrorCode;
import com.quasavio.kanaha.de.DeploymentException;

/**
 * No workflow of the device implements the logical operation it was asked to run.
 */
public class NoWorkflowForLogicalDeviceOperationException extends DeploymentException {

	public NoWorkflowForLogicalDeviceOperationException(String logicalOperationName, String deviceName) {
		super(DEErrorCode.COPJEE041EdeNoWorkflowForLogicalDeviceOperation, new String[] {logicalOperationName, deviceName});
	}
}

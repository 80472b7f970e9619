package com.quasavio.kanaha.de.javaplugin.datacentermodel;

import com.quasavio.kanaha.datacentermodel.DefaultProtocolEndPoint;
import com.quasavio.kanaha.datacentermodel.DeploymentEngineUC;
import com.quasavio.kanaha.datacentermodel.DeviceOperationType;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.de.DeploymentException;
import com.quasavio.kanaha.de.ParameterStack;
import com.quasavio.kanaha.util.exception.ErrorCode;

/**
 * Returns the SAP ID of the given type of default access port for a device.
 */
public class FindDefaultSAP extends BaseDcmDriver {
	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Acme\n5724-F75\n(C) Copyright Acme Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Acme Corp.";

	/** The name of the variable with device ID for the search. */
	public static final String DEVICE_ID_PROPNAME = "Device ID";

	/** The name of the variable with the operation type. */
	public static final String OPERATION_TYPE_PROPNAME = "Operation Type";

	/** The name of the variable for the returned SAP ID. */
	public static final String SAP_ID_PROPNAME = "SAP ID";

	//
	// Constructor
	//
	public FindDefaultSAP() throws DeploymentException {
	}

	/**
	 * Resolves the default SAP ID for a device and an operation type name. Unlike the
	 * null-tolerant lookups, an unknown operation type and a missing default endpoint both end in
	 * DeploymentException.
	 */
	public void doIt(ParameterStack runtimeParameters)
			throws DeploymentException {

		// get input parameters
		int deviceId = stringToInt(runtimeParameters
				.getVariableNewValue(DEVICE_ID_PROPNAME));
		
		String operationType = runtimeParameters
				.getVariableNewValue(OPERATION_TYPE_PROPNAME);

		// can we convert operationType to a valid operation type
		DeviceOperationType deviceOpType = 
			DeviceOperationType.getDeviceOperationType(operationType);
		
		// An operation type name that cannot be mapped fails here, before any model lookup, and
		// the raw name is included in the error.
		if (deviceOpType == null)
			throw new DeploymentException(
					ErrorCode.COPTDM018EcannotFindDeviceOperationType,
					operationType);
		
		// find default end point for given device and operation type
		DeploymentEngineUC deUC = UCFactory.newDeploymentEngineUC();
		
		// The lookup takes the numeric ID of the operation type, not its name.
		DefaultProtocolEndPoint defaultEndPoint = 
			deUC.findDefaultProtocolEndPoint(deviceId, deviceOpType.getId());
		
		// The error carries both the device ID and the operation type name.
		if (defaultEndPoint == null)
			throw new DeploymentException(
					ErrorCode.COPTDM017EcannotFindDefaultProtocolEndPoint,
					new String[] { String.valueOf(deviceId), operationType });
		
		// save the default SAP ID
		runtimeParameters.setVariableNewValue(SAP_ID_PROPNAME, String
				.valueOf(defaultEndPoint.getDefaultEndPointId()));
	}

	/**
	 * This is a lookup only, so there is nothing to undo.
	 */
	public void undoIt(ParameterStack runtimeParameters)
			throws DeploymentException {
		// Do nothing.
	}

}

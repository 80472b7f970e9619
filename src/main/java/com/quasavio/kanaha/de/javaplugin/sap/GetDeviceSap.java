/*
 * Deployment step that finds the service access point on a device matching a protocol, port and
 * context read from the parameters, and returns its id as the SAP ID variable. The protocol name
 * is first mapped to a ProtocolType, and an unmapped name is rejected before any lookup. If no SAP
 * matches, the step fails with an error naming the device.
 */
package com.quasavio.kanaha.de.javaplugin.sap;

import com.quasavio.kanaha.datacentermodel.DeploymentEngineUC;
import com.quasavio.kanaha.datacentermodel.ProtocolType;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.de.DeploymentException;
import com.quasavio.kanaha.de.ParameterStack;
import com.quasavio.kanaha.de.javaplugin.CommandDriver;
import com.quasavio.kanaha.util.exception.ErrorCode;

public class GetDeviceSap extends CommandDriver {
	
	static final public String IBM_COPYRIGHT = "Licensed Materials - Property of IBM"
		+ "\n5724-F75"
		+ "\n(C) Copyright IBM Corp.  2003, 2004"
		+ "\nAll Rights Reserved"
		+ "\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * Device ID, Protocol, Port Number and Context are inputs; SAP ID is the output written by
	 * doIt.
	 */
	public static final String DEVICE_ID = "Device ID";
	public static final String PROTOCOL_NAME = "Protocol";
	public static final String PORT_NUMBER = "Port Number";
	public static final String CONTEXT_NAME = "Context";
	public static final String SAP_ID = "SAP ID";
	
	public GetDeviceSap() throws DeploymentException {
		super();
	}

	public void doIt(ParameterStack runtimeParameters) throws DeploymentException { 
		// get input variables
		int deviceId = stringToInt(
			runtimeParameters.getVariableNewValue(DEVICE_ID));
		String protocolName = runtimeParameters.getVariableNewValue(PROTOCOL_NAME);
		//get protocol type
		ProtocolType protType = ProtocolType.getProtocolType(protocolName);
		// A missing or unknown protocol name gives a null type here and fails with the
		// invalid-protocol-type error carrying that name.
		if (protType == null) {
			// we've got invalid protocol type
			throw new DeploymentException(ErrorCode.COPTDM128EinvalidProtocolType, protocolName);
		}
		int portNumber = stringToInt(runtimeParameters.getVariableNewValue(PORT_NUMBER)); 
		String context = runtimeParameters.getVariableNewValue(CONTEXT_NAME);
		DeploymentEngineUC deUC = UCFactory.newDeploymentEngineUC();
		// Device, protocol id, port and context must all match a single SAP; for example, device 5
		// with port 22 finds only a SAP registered on that device with that port, protocol and
		// context.
		com.quasavio.kanaha.datacentermodel.ProtocolEndPoint sap = deUC.findProtocolEndPointBySystemProtocolPortContext(deviceId, protType.getId(), portNumber, context);
		if (sap != null) {
			//set return variables
			runtimeParameters.setVariableNewValue(
				SAP_ID, String.valueOf(sap.getId()));
		} else {
			// The error carries only the device id, prefixed with a space, and not the protocol,
			// port or context that were searched.
			throw new DeploymentException(ErrorCode.COPTDM038EccCannotfindservi_intfromdeviceid_, " " + deviceId);
		}
		return;
	}

	/**
	 * Nothing is undone, because doIt only reads the model and sets the SAP ID variable.
	 */
	public void undoIt(ParameterStack runtimeParameters) throws DeploymentException { 


		return;
	}
}

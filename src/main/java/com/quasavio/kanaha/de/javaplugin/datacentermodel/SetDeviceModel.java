/*
 * Sets the device model of an existing data center model object. doIt reads the device ID and
 * model ID from the workflow parameters and converts both with stringToInt. It then looks the
 * object up, assigns the model and writes the object back through one DeploymentEngineUC.
 */
package com.quasavio.kanaha.de.javaplugin.datacentermodel;

import com.quasavio.kanaha.datacentermodel.DataCenterException;
import com.quasavio.kanaha.datacentermodel.DcmObject;
import com.quasavio.kanaha.datacentermodel.DeploymentEngineUC;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.de.DeploymentException;
import com.quasavio.kanaha.de.ParameterStack;
import com.quasavio.kanaha.util.exception.ErrorCode;

public class SetDeviceModel extends BaseDcmDriver {

	public static final String	IBM_COPYRIGHT	= "Licensed Materials - Property of Example Vendor\n5724-F75\n(C) Copyright Example Vendor  2003, 2004\n"
														+ "All Rights Reserved\nUS Government Users Restricted Rights -"
														+ "Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor";

	public static final String	SERVER_ID_PROPNAME	= "Device ID";
	public static final String	MODEL_ID_PROPNAME	= "Model ID";

	public SetDeviceModel() throws DeploymentException {
		super();
	}

	public void doIt( final ParameterStack runtimeParameters ) throws DeploymentException {

		final DeploymentEngineUC dcm = UCFactory.newDeploymentEngineUC();

		final int deviceId = stringToInt( runtimeParameters.getVariableNewValue( SERVER_ID_PROPNAME ) );
		final int modelId = stringToInt(runtimeParameters.getVariableNewValue(MODEL_ID_PROPNAME));

		try {
			// A missing object fails the step with its ID in the error, so a bad device ID cannot
			// pass silently.
			final DcmObject dcmObject = dcm.findDcmObject( deviceId );
			if ( dcmObject == null ) {
				throw new DeploymentException( ErrorCode.COPCOM063EdcmDcmObjectId_NotFound, String.valueOf( deviceId ) );
			}
			dcmObject.setDeviceModelId( new Integer(modelId) );
			// The object is written back through the same dcm handle that found it, after the
			// model ID is set on it.
			dcm.updateDcmObject( dcmObject );
		} catch ( final DataCenterException e ) {
			// Lookup and update failures from the data center layer are rethrown as
			// DeploymentException with the original as cause.
			throw new DeploymentException( ErrorCode.COPCOM139EunexpectedDeploymentError, e );
		}

	}

	public void undoIt( final ParameterStack runtimeParameters ) throws DeploymentException {
	}

}

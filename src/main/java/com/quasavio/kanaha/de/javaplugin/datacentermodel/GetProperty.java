package com.quasavio.kanaha.de.javaplugin.datacentermodel;

import com.quasavio.kanaha.datacentermodel.DcmObject;
import com.quasavio.kanaha.datacentermodel.DcmObjectId;
import com.quasavio.kanaha.datacentermodel.DeploymentEngineUC;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.de.DeploymentException;
import com.quasavio.kanaha.de.ParameterStack;

/**
 * JavaPlugin that retrieves a property of a DCM object for a given component
 * from the DCM.
 * 
 * DCM object id and component id are treated as integer ids.
 */
public class GetProperty extends BaseDcmDriver {
	public final static String IBM_COPYRIGHT = "Licensed Materials - Property of Acme Vendor\n"
			+ "5724-F75\n"
			+ "(C) Copyright Acme Vendor  2003, 2004\n"
			+ "All Rights Reserved\n"
			+ "US Government Users Restricted Rights -Use, duplication or \n"
			+ "disclosure restricted by GSA ADP Schedule Contract with Acme Vendor";

	public static final String DCM_OBJECT_ID_PROPNAME = "DCM Object ID";

	public static final String COMPONENT_ID_PROPNAME = "Component Id";

	public static final String PROPERTY_NAME_PROPNAME = "Property Name";

	public static final String PROPERTY_VALUE_PROPNAME = "Property Value";

	/**
	 * This is passed as the default to getProperty, so a property that does not exist yields null.
	 */
	private final static String DEFAULT_VALUE_NULL = null;

	/**
	 * No-arg constructor
	 * 
	 * @throws DeploymentException
	 */
	public GetProperty() throws DeploymentException {
	}

	/**
	 * doIt. Gets properties from parameter stack. Commit not needed. Sets
	 * values in parameter stack.
	 * 
	 * @param runtimeParameters
	 *            current values of the parameters
	 * @throws DeploymentException
	 */
	public void doIt(ParameterStack runtimeParameters)
			throws DeploymentException {
		int dcmObjectId = stringToInt(runtimeParameters
				.getVariableNewValue(DCM_OBJECT_ID_PROPNAME));
		int componentId = stringToInt(runtimeParameters
				.getVariableNewValue(COMPONENT_ID_PROPNAME));
		String propertyName = runtimeParameters
				.getVariableNewValue(PROPERTY_NAME_PROPNAME);
		String propertyValue = null;

		DeploymentEngineUC dcm = UCFactory.newDeploymentEngineUC();
		// The KANAHA id is passed as its DcmObjectId constant directly, with no findDcmObject
		// lookup.
		if (dcmObjectId == DcmObjectId.KANAHA.getId()) {
			propertyValue = dcm.getProperty(DcmObjectId.KANAHA, componentId,
					propertyName, DEFAULT_VALUE_NULL);
		} else {
			DcmObject dcmObject = dcm.findDcmObject(dcmObjectId);
			// An unknown object id does not throw; propertyValue stays null.
			if (dcmObject != null) {
				propertyValue = dcm.getProperty(dcmObject.getObjectId(),
						componentId, propertyName, DEFAULT_VALUE_NULL);
			}
		}
		// A null here can mean either a missing object or a missing property, and callers cannot
		// tell which.
		runtimeParameters.setVariableNewValue(PROPERTY_VALUE_PROPNAME,
				propertyValue);
	}

	/**
	 * Nothing to undo for a lookup.
	 * 
	 * @param runtimeParameters
	 *            current value of the parameters
	 * @throws DeploymentException
	 */
	public void undoIt(ParameterStack runtimeParameters)
			throws DeploymentException {
	}
}

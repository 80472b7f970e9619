package com.quasavio.kanaha.de.javaplugin.datacentermodel;

import com.quasavio.kanaha.datacentermodel.DataCenterException;
import com.quasavio.kanaha.datacentermodel.DcmObject;
import com.quasavio.kanaha.datacentermodel.DcmObjectId;
import com.quasavio.kanaha.datacentermodel.DeploymentEngineUC;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.de.DeploymentException;
import com.quasavio.kanaha.de.DeploymentSystemException;
import com.quasavio.kanaha.de.ParameterStack;
import com.quasavio.kanaha.util.exception.ErrorCode;

/**
 * Driver that sets a named property, scoped by a component ID, on a DCM object or on the KANAHA
 * object. undoIt leaves the property as set.
 */
public class SetProperty extends BaseDcmDriver {

	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5724-F75\n(C) Copyright Example Vendor  2003, 2004\n"
			+ "All Rights Reserved\nUS Government Users Restricted Rights -"
			+ "Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor";

	// Name of property used to convey the id of the object to be modified.
	public static final String DCM_OBJECT_ID_PROPNAME = "DCM Object ID";

	// Name of property used to convey ID of a component
	public static final String COMPONENT_ID_PROPNAME = "Component Id";

	// Name of property used to convey the name of the property to set.
	public static final String PROPERTY_NAME_PROPNAME = "Property Name";

	// Name of property used to convey the value of the property to set.
	public static final String PROPERTY_VALUE_PROPNAME = "Property Value";

	public SetProperty() throws DeploymentException {
		super();
	}

	public void doIt( final ParameterStack runtimeParameters ) throws DeploymentException {
        final int dcmObjectId = stringToInt( runtimeParameters.getVariableNewValue( DCM_OBJECT_ID_PROPNAME ) );
        final int componentId = stringToInt( runtimeParameters.getVariableNewValue( COMPONENT_ID_PROPNAME ) );
        final String propertyName = runtimeParameters.getVariableNewValue( PROPERTY_NAME_PROPNAME );
        final String propertyValue = runtimeParameters.getVariableNewValue( PROPERTY_VALUE_PROPNAME );
        
        // Set property value
        final DeploymentEngineUC dcm = UCFactory.newDeploymentEngineUC();
        try {
        	// The KANAHA ID is used directly without a lookup. Any other ID is first resolved to
        	// its object.
        	if (dcmObjectId == DcmObjectId.KANAHA.getId()) {
                dcm.setProperty( DcmObjectId.KANAHA, componentId, propertyName, propertyValue );
            } else {
	        	DcmObject dcmObject = dcm.findDcmObject(dcmObjectId);
	        	 // If no object is found for the ID, no property is set and no error is raised.
	        	 if (dcmObject != null) {
	        	 	dcm.setProperty( dcmObject.getObjectId(), componentId, propertyName, propertyValue );
	        	}
        	}
        } catch( DataCenterException e ) {
        	// Model failures are rethrown as DeploymentSystemException with the generic unexpected
        	// deployment error code.
        	throw new DeploymentSystemException(ErrorCode.COPCOM139EunexpectedDeploymentError, e.getMessage(), e );
        }
    }

    public void undoIt( final ParameterStack runtimeParameters ) throws DeploymentException {

    }

}

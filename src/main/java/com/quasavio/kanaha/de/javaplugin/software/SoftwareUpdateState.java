/*
 * Makes the stored association between a product and a managed system match a requested software
 * state. doIt reads the product, managed system and state as integers, and looks up any existing
 * association for the pair. It then creates, updates or deletes it: INSTALLED or RUNNING creates a
 * missing association or sets the state on an existing one, and any other state deletes an
 * existing association or leaves a missing one absent. Model failures surface as a
 * software-not-found DeploymentException, and undoIt always throws.
 */
package com.quasavio.kanaha.de.javaplugin.software;

import com.quasavio.kanaha.datacentermodel.DataCenterException;
import com.quasavio.kanaha.datacentermodel.DeploymentEngineUC;
import com.quasavio.kanaha.datacentermodel.SoftwareAssociation;
import com.quasavio.kanaha.datacentermodel.SoftwareState;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.de.DeploymentException;
import com.quasavio.kanaha.de.ParameterStack;
import com.quasavio.kanaha.de.javaplugin.CommandDriver;
import com.quasavio.kanaha.util.exception.ErrorCode;

/**
 * Update the software association state
 *
 *
 */
public class SoftwareUpdateState extends CommandDriver
{

	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n" +
		           "5724-F75\n" +
		           "(C) Copyright IBM Corp.  2003, 2004\n" +
		           "All Rights Reserved\n" +
		           "US Government Users Restricted Rights -Use, duplication or \n" +
		           "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	/** Parameter Definitions*/
	public static final String PRODUCT_ID = "Product ID";
	public static final String MANAGED_SYSTEM_ID = "Managed System ID";
	public static final String SOFTWARE_STATE = "Software State";
	
	public SoftwareUpdateState() throws DeploymentException{}
	
	public void doIt(ParameterStack runtimeParameters) throws DeploymentException {
		
		int productId = stringToInt(runtimeParameters.getVariableNewValue(PRODUCT_ID));		
		int managedSystemId = stringToInt(runtimeParameters.getVariableNewValue(MANAGED_SYSTEM_ID));		
		// The state is an integer ID compared against SoftwareState IDs below, not an enum value.
		int softwareState = stringToInt(runtimeParameters.getVariableNewValue(SOFTWARE_STATE));		

		
		try {
			
			DeploymentEngineUC dcm = UCFactory.newDeploymentEngineUC();
			// Get the associations for the specified obj
			SoftwareAssociation software_assoc =
				dcm.findSoftwareAssocByProductAndManagedSystemId(
					productId,
					managedSystemId);
			// With no association, only INSTALLED or RUNNING leads to a write; any other state,
			// such as one meaning uninstalled, changes nothing.
			if (software_assoc == null)
			{
				if (softwareState == SoftwareState.INSTALLED.getId() || softwareState == SoftwareState.RUNNING.getId()) {
					// The new association is built with -1 in place of a stored ID, together with
					// the product, system and requested state.
					SoftwareAssociation softwareAssoc = new SoftwareAssociation(-1, productId, managedSystemId, softwareState);
					dcm.createSoftwareAssociation(softwareAssoc);
				}
			} else
			{
				if (softwareState == SoftwareState.INSTALLED.getId() || softwareState == SoftwareState.RUNNING.getId()) {
					// The existing object is changed in place and then written back through the
					// model.
					software_assoc.setSoftwareState(softwareState);
					dcm.updateSoftwareAssociation(software_assoc);
				} else {
					// Any state other than INSTALLED or RUNNING removes the row rather than
					// storing that state.
					dcm.deleteSoftwareAssociation(software_assoc.getId());
				}
			}			

		} catch (DataCenterException e) {
			// Every model failure, whatever its kind, is reported as software not found for this
			// product ID, with the model failure as its cause.
			throw new DeploymentException(
					ErrorCode.COPTDM022EcannotFindSoftware,
					String.valueOf(productId), e);
		} 
		
	}
	
	public void undoIt(ParameterStack runtimeParameters) throws DeploymentException {
		// Undo is refused with an unchecked UnsupportedOperationException, not a
		// DeploymentException.
		throw new java.lang.UnsupportedOperationException(SoftwareUpdateState.class.getName()+" is not undoable.");
	}
	

}

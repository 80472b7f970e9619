/*
 * Asks for a status check of every product under a software stack for one data center model
 * object, and handles the products one at a time. doIt reads the stack and object IDs and fetches
 * the products whose parent stack is the given stack. For each product it starts a
 * DeploymentResultWaiter, calls checkStatus on a SoftwareComponentProxy to get a request ID, and
 * blocks in WorkflowUtility.waitForRequestToFinish before moving to the next product. The first
 * product that fails stops the loop with a DeploymentException naming that product, and an
 * SQLException becomes an unexpected deployment error.
 */
package com.quasavio.kanaha.de.javaplugin.software;

import com.ibm.tivoli.orchestrator.de.engine.DeploymentResultWaiter;
import com.quasavio.ejb.dcm.interaction.DcmInteractionException;
import com.quasavio.ejb.dcm.interaction.SoftwareComponentProxy;
import com.quasavio.kanaha.datacentermodel.DeploymentEngineUC;
import com.quasavio.kanaha.datacentermodel.SoftwareProduct;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.de.DeploymentException;
import com.quasavio.kanaha.de.ParameterStack;
import com.quasavio.kanaha.de.javaplugin.CommandDriver;
import com.quasavio.kanaha.de.utilities.WorkflowUtility;
import com.quasavio.kanaha.util.exception.ErrorCode;

import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;

/**
 *  Update the stack products status.
 *
 */
public class UpdateStackProductsStates extends CommandDriver {
	
	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n" +
          "5724-F75\n" +
          "(C) Copyright IBM Corp.  2003, 2004\n" +
          "All Rights Reserved\n" +
          "US Government Users Restricted Rights -Use, duplication or \n" +
          "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	/** Parameter Definitions*/
	public static final String STACK_ID = "Stack ID";
	public static final String DCM_OBJECT_ID = "Dcm Object ID";
	
	//Constructor
	public UpdateStackProductsStates() throws DeploymentException{}
	
	public void doIt(ParameterStack runtimeParameters) throws DeploymentException {
		
		int stackId = stringToInt(runtimeParameters.getVariableNewValue(STACK_ID));		
		int dcmId = stringToInt(runtimeParameters.getVariableNewValue(DCM_OBJECT_ID));		
		// Overwritten with each product's ID before it is used.
		int softwareId = -1;
		SoftwareComponentProxy swComponent = null;
		swComponent = new SoftwareComponentProxy();
		DeploymentEngineUC dcm = UCFactory.newDeploymentEngineUC();
		// The product lookup runs before the try, so only the loop below is covered by the
		// SQLException handler.
		Collection swCollecton = dcm.findAllProductsByParentStackId(stackId, true);
		try {
			Iterator iter = swCollecton.iterator();
			while (iter.hasNext()) {
				// Each product gets a fresh waiter, started before its status request is issued
				// and then passed with the request ID to the wait call.
				DeploymentResultWaiter waiter = new DeploymentResultWaiter();
				waiter.start();
				SoftwareProduct productEntry = (SoftwareProduct)iter.next();
				softwareId = productEntry.getId();
				Integer requestId;
				try {
					requestId = swComponent.checkStatus(softwareId, dcmId);
				} catch (DcmInteractionException e) {
					// The message is the product name, " - " and the interaction exception's
					// message.
					throw new DeploymentException(ErrorCode.COPTDM034EcannotUpdateSoftwareStatus, productEntry.getName()+" - "+e.getMessage());
				}
		    	WorkflowUtility workflowUtility = new WorkflowUtility();
		    	// Waiting here makes the checks run strictly in sequence, so total time grows with
		    	// the number of products.
		    	boolean succeeded = workflowUtility.waitForRequestToFinish(waiter, requestId);
		    	// A failed check ends the loop; checks for earlier products have already finished
		    	// and later products are never checked.
		    	if (!succeeded)
		    		throw new DeploymentException(ErrorCode.COPTDM034EcannotUpdateSoftwareStatus, productEntry.getName());
			}
    	}catch (SQLException ex) {
    		// An SQLException raised within the loop is reported with its message and kept as the
    		// cause.
    		throw new DeploymentException(ErrorCode.COPCOM139EunexpectedDeploymentError, ex.getMessage(), ex);
    	}
		
		
	}
}

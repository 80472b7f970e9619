/*
 * Deletes the stack entry that joins a given child stack to the base stack of a data center model
 * object. doIt reads both IDs as integers, finds the object's base stack, then looks up the entry
 * for that base and child pair and deletes it by its entry ID. If the object has no stack or no
 * such entry exists, the call returns without changing anything. Model failures during the entry
 * lookup or delete become a DeploymentException, and undoIt does nothing.
 */
package com.quasavio.kanaha.de.javaplugin.software;

import com.quasavio.kanaha.datacentermodel.DataCenterException;
import com.quasavio.kanaha.datacentermodel.DcmObjectSoftwareStack;
import com.quasavio.kanaha.datacentermodel.DeploymentEngineUC;
import com.quasavio.kanaha.datacentermodel.SoftwareStackEntry;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.de.DeploymentException;
import com.quasavio.kanaha.de.ParameterStack;
import com.quasavio.kanaha.de.javaplugin.CommandDriver;
import com.quasavio.kanaha.util.exception.ErrorCode;

/**
 *   Removes a child stack.
 *
 */
public class SoftwareStackRemoveChildStack extends CommandDriver {
	
	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n" +
          "5724-F75\n" +
          "(C) Copyright IBM Corp.  2003, 2004\n" +
          "All Rights Reserved\n" +
          "US Government Users Restricted Rights -Use, duplication or \n" +
          "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	/** Parameter Definitions*/
	public static final String STACK_ID = "Stack ID";
	/**
	 * Parameter names are the keys read from the runtime ParameterStack in doIt.
	 */
	public static final String DCM_OBJECT_ID = "Dcm Object ID";
	
	//Constructor
	public SoftwareStackRemoveChildStack() throws DeploymentException{}
	
	public void doIt(ParameterStack runtimeParameters) throws DeploymentException {
		
		int stackId = stringToInt(runtimeParameters.getVariableNewValue(STACK_ID));		
		int dcmId = stringToInt(runtimeParameters.getVariableNewValue(DCM_OBJECT_ID));		
		// Get the base stack for the Server.
		DeploymentEngineUC dcm = UCFactory.newDeploymentEngineUC();
		DcmObjectSoftwareStack dcmstack = dcm.findDcmObjectStackByDcmObjectId(dcmId);
		if (dcmstack == null)
			return;
		// The object's own stack ID becomes the parent side of the entry to remove.
		int baseStackId = dcmstack.getStackId();
		
		try {
			// The base stack ID goes first and the child stack ID second.
			SoftwareStackEntry targetEntry = dcm.findStackEntryByStackIds(baseStackId, stackId);
			// No entry means nothing to do.
			if (targetEntry == null)
				return;		
			dcm.deleteSoftwareStackEntry(targetEntry.getEntryId());
		} catch (DataCenterException e) {
			// The message arguments are the child stack ID, then the base stack ID prefixed with a
			// space, and the model failure is kept as the cause.
			throw new DeploymentException(
			ErrorCode.COPTDM051EccSoftwarestacker_indstack_within_,
			new String[]{"" + stackId, " " + baseStackId},
			e);
		}
		
	}
	
	/**
	 * An empty undo means a deleted entry is not restored.
	 */
	public void undoIt(ParameterStack runtimeParameters) throws DeploymentException {
		// Not implemented
	}

}

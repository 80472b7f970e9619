package com.quasavio.kanaha.de.javaplugin.software;

import com.quasavio.ejb.dcm.interaction.ApplicationComponentProxy;
import com.quasavio.kanaha.datacentermodel.DeploymentEngineUC;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.de.DeploymentException;
import com.quasavio.kanaha.de.ParameterStack;
import com.quasavio.kanaha.de.javaplugin.CommandDriver;

/**
 * <b>ApplicationDisruptiveUpgrade</b> is a workflow function 
 * for the disruptive upgrade of an application on a cluster.
 * It only reads its parameters; no upgrade steps are performed.
 */
public class ApplicationDisruptiveUpgrade extends CommandDriver {

   /** 
    * Copyright notice.
    */
   public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Vendor" +
   "\n5724-F75" +
   "\n(C) Copyright Example Vendor  2003, 2004" +
   "\nAll Rights Reserved" +
   "\nUS Government Users Restricted Rights -Use, duplication or " +
   "\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

    /**
     * Keys under which the workflow passes this function's parameters. They must match the
     * workflow's variable names exactly, including the space and the capitals.
     */
    public static final String PATCH_ID = "Patch ID";
   public static final String APP_ID = "App ID";

	/**
	 * 
	 * Constructor.
	 * @throws DeploymentException
	 *
	 */
	public ApplicationDisruptiveUpgrade() throws DeploymentException {
	}
	
	/**
	 * doIt
	 * 
	 * @param runtimeParameters
	 * @throws DeploymentException
	 */
	public void doIt(ParameterStack runtimeParameters) throws DeploymentException {
		
		
		// Get information about the workflow
		int patchId = stringToInt(runtimeParameters.getVariableNewValue(PATCH_ID));
		// Both identifiers are converted with stringToInt from the values held under these keys in
		// the parameter stack.
		int appId  = stringToInt(runtimeParameters.getVariableNewValue(APP_ID));
		
		int stackId=-1;
		
		ApplicationComponentProxy proxy  = new ApplicationComponentProxy();
		
//		Acquire DCM UC reference
		DeploymentEngineUC dcm = UCFactory.newDeploymentEngineUC();
		
	}
	
	/**
	 * undoIt
	 * 
	 * @param runtimeParameters
	 * @throws DeploymentException
	 */
	public void undoIt(ParameterStack runtimeParameters) throws DeploymentException {
		
		// We don't know how to undo anything
	}
	
}

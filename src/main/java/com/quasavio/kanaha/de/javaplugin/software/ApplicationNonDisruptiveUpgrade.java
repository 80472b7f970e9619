package com.quasavio.kanaha.de.javaplugin.software;

import com.quasavio.ejb.dcm.interaction.ApplicationComponentProxy;
import com.quasavio.kanaha.datacentermodel.DeploymentEngineUC;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.de.DeploymentException;
import com.quasavio.kanaha.de.ParameterStack;
import com.quasavio.kanaha.de.javaplugin.CommandDriver;

import org.apache.log4j.Logger;

/**
 * <b>ApplicationNonDisruptiveUpgrade</b> is a workflow function 
 * for the non disruptive upgrade of an application on a cluster.
 * It only reads its parameters; no upgrade steps are performed.
 */
public class ApplicationNonDisruptiveUpgrade extends CommandDriver {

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
	 * Definition of constants used to access properties related to this function */
	public static final String PATCH_ID = "Patch ID";
	/**
	 * Keys for the workflow variables. They must match the variable names exactly, including the
	 * space and the capitals.
	 */
	public static final String APP_ID = "App ID";

	static Class applicationNonDisruptiveUpgradeClass;
	private static Logger log;

	static  {
		if  (applicationNonDisruptiveUpgradeClass == null)  {
			// The name must follow any rename or move of this class. If it cannot be resolved,
			// classForName throws NoClassDefFoundError and the class fails to initialise.
			applicationNonDisruptiveUpgradeClass = classForName("com.quasavio.kanaha.de.javaplugin.software.ApplicationNonDisruptiveUpgrade");
		}
		// The logger is named after the fully qualified class name, so logging configuration has
		// to target that name.
		log = Logger.getLogger(applicationNonDisruptiveUpgradeClass.getName());
	}
	
	/**
	 * 
	 * Constructor.
	 * @throws DeploymentException
	 *
	 */
	public ApplicationNonDisruptiveUpgrade() throws DeploymentException {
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
	

	/**
	 * Resolves a class by name, as used for class literals.
	 */
	static Class classForName(String className) {
		// Turns the checked ClassNotFoundException into an unchecked error, so this can be called
		// from a static initializer. Only the message is kept, not the original exception as a
		// cause.
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
	
}

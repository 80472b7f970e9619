package com.quasavio.kanaha.de.javaplugin.hardware.switches.Cisco;

import com.quasavio.kanaha.de.DeploymentException;
import com.quasavio.kanaha.de.ParameterStack;

/**
 * Writes the running configuration to the startup config
 * when the operation is undone.
 * 
 */
public class SaveConfigurationOnUndo extends BaseCiscoDriver 
{
	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5724-F75\n(C) Copyright Example Vendor Co.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor Co.";

	/* Driver's parameter variable names */
	public static final String DEVICE_ID_PROPNAME = "Device ID";
	public static final String ACCESS_CONTEXT_PROPNAME = "Access Context";

	/**
	 * The constructor for the deployment driver.
	 */
	public SaveConfigurationOnUndo() throws DeploymentException {
	}

	/**
	 * doIt method
	 */
	public void doIt(ParameterStack runtimeParameters) throws DeploymentException 
	{
	}

	/**
	 * undoIt(Parameterstack) method
	 */
	public void undoIt(ParameterStack runtimeParameters) throws DeploymentException 
	{
		//
		// Initialize and save the switch configuration
		//

		super.init(runtimeParameters);

		// The save runs only on undo, and doIt does nothing. This depends on the base init just
		// above, since switchHelper is not set in this class.
		switchHelper.saveSwitchConfiguration();
	}
}

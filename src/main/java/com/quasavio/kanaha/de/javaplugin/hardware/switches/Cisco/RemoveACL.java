package com.quasavio.kanaha.de.javaplugin.hardware.switches.Cisco;

import com.quasavio.kanaha.de.DeploymentException;
import com.quasavio.kanaha.de.ParameterStack;

/**
 * Driver that removes an ACL; all of the work is delegated to AclHelper.removeAcl.
 */
public class RemoveACL extends BaseCiscoDriver {

	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5724-F75\n(C) Copyright Example Vendor Co.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor Co.";
	
	public static final String ACL_ID_PARAM_NAME = "ACLID";
	public static final String ACL_REMOVE = "AclRemoveCommand";
	public static final String FIREWALL_ID_PARAM_NAME = "FirewallID";
	
	public static final String DEVICE_CREDENTIALS_KEY = "DeviceCredentialsKey";

	private AclHelper aclHelper;

	

	/**
	 * Constructor
	 */
	public RemoveACL() throws DeploymentException {}

	

	/** Parse the runtime parameter list and set the instance variables.
	 *  
	 * @param runtimeParameters  RuntimeParameters to be used by this 
	 *                           driver instance.
	 * @throws DeploymentException If a problem occurs which prevents this driver from continuing execution.
	 */
	protected void init(ParameterStack runtimeParameters)
		throws DeploymentException 
	{
		// Replaces the base init: only the helper is built, from the same parameters that are
		// later passed to removeAcl.
		aclHelper = new AclHelper(runtimeParameters);
	}


	/**
	 * doIt method
	 *
	 */
	public void doIt(ParameterStack runtimeParameters) throws DeploymentException
	{
		// Runs on every call, so each run gets a fresh helper built from its own parameters.
		init(runtimeParameters);
		
		aclHelper.removeAcl(runtimeParameters);
	}
}

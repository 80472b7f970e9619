package com.quasavio.kanaha.de.javaplugin.datacentermodel;

import com.quasavio.kanaha.de.DeploymentException;
import com.quasavio.kanaha.de.ParameterStack;

/**
 * Driver that releases a lock on a DCM object.
 */
public class UnlockDCMObject extends LockDCMObjectBase {

	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5724-F75\n(C) Copyright Example Vendor  2003, 2004\n"
			+ "All Rights Reserved\nUS Government Users Restricted Rights -"
			+ "Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor";

	// Name of property used to convey the id of the object to be unlocked
	public static final String DCM_OBJECT_ID_PROPNAME = "DCM Object ID";

	// Name of property used to convey the timeout
	public static final String TIMEOUT_PROPNAME = "Timeout";

	// Name of property used to convey the expiry of the lock
	public static final String EXPIRY_PROPNAME = "Expiry";

	public UnlockDCMObject() throws DeploymentException {
		super();
	}

	/**
	 * All the work is delegated to unlock in LockDCMObjectBase, which receives the full parameter
	 * stack.
	 */
	public void doIt(final ParameterStack runtimeParameters) throws DeploymentException {
		unlock(runtimeParameters);
	}
}

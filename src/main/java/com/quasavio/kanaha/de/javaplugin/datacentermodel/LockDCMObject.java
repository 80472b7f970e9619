package com.quasavio.kanaha.de.javaplugin.datacentermodel;

import com.quasavio.kanaha.de.DeploymentException;
import com.quasavio.kanaha.de.ParameterStack;

/**
 * LockDCMObject Deployment Engine Plugin.
 * <p>
 * Plugin parameters:
 * <dl>
 * <dt>DCM Object ID</dt>
 * <dd>ID of DCM Object to lock.</dd>
 * <dt>Expiry</dt>
 * <dd>Period during which lock is to be hold.</dd>
 * </dl>
 * </p>
 */
public class LockDCMObject extends LockDCMObjectBase 
{
	public static final String IBM_COPYRIGHT = 
		"Licensed Materials - Property of IBM\n" +
		"5724-F75\n" +
		"(C) Copyright IBM Corp.  2003, 2004\n" +
		"All Rights Reserved\n" +
		"US Government Users Restricted Rights -Use, duplication or \n" +
		"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	public static final String DCM_OBJECT_ID_PROPNAME = "DCM Object ID";
	public static final String TIMEOUT_PROPNAME = "Timeout";
	public static final String EXPIRY_PROPNAME = "Expiry";

	/**
	 * All locking is done by the base class. A Timeout parameter is accepted but only logged as
	 * unsupported, and the wait for the lock has no limit.
	 */
	public LockDCMObject() throws DeploymentException 
	{
		super();
	}
	
	/**
	 * @see com.quasavio.kanaha.de.javaplugin.CommandDriver#doIt(com.quasavio.kanaha.de.ParameterStack)
	 */
	public void doIt(ParameterStack runtimeParameters) throws DeploymentException 
	{
		lock(runtimeParameters);
	}
}

/*
 * Deployment step that loads the SNMP credentials record named by the Credentials ID parameter and
 * writes its community string to the Community output variable. A missing record fails with the
 * cannot-find-SNMP-credentials error, which carries the id and chains the original lookup
 * exception.
 */
package com.quasavio.kanaha.de.javaplugin.sap;

import com.quasavio.ejb.resource.CredentialsManagerProxy;
import com.quasavio.kanaha.datacentermodel.SNMPCredentials;
import com.quasavio.kanaha.de.DeploymentException;
import com.quasavio.kanaha.de.ParameterStack;
import com.quasavio.kanaha.de.javaplugin.CommandDriver;
import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.exception.ObjectNotFoundException;

public class FindCredentialsSNMP extends CommandDriver {

	static final public String IBM_COPYRIGHT = "Licensed Materials - Property of IBM"
			+ "\n5724-F75"
			+ "\n(C) Copyright IBM Corp.  2003, 2004"
			+ "\nAll Rights Reserved"
			+ "\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * Credentials ID is the input variable and Community is the single output.
	 */
	public static final String CREDENTIALS_ID = "Credentials ID";
	public static final String COMMUNITY = "Community";

	public FindCredentialsSNMP() throws DeploymentException {
		super();
	}

	public void doIt(ParameterStack runtimeParameters)
			throws DeploymentException {
		// get input variables
		int credentialsId = stringToInt(runtimeParameters
				.getVariableNewValue(CREDENTIALS_ID));

		CredentialsManagerProxy credentialsProxy = new CredentialsManagerProxy();
		SNMPCredentials snmpCred;
		try {
			// Lookup by id alone; the id is parsed by stringToInt before any store access.
			snmpCred = credentialsProxy.findSNMPCredentials(credentialsId);
		} catch (ObjectNotFoundException e) {
			throw new DeploymentException(
					ErrorCode.COPTDM084EdeCannotFindSNMPCredentials,
					String.valueOf(credentialsId), e);
		}

		//setting the return parameters
		runtimeParameters.setVariableNewValue(COMMUNITY, snmpCred
				.getCommunity());

		return;
	}

	/**
	 * No rollback is needed, because doIt only reads the record and sets one variable.
	 */
	public void undoIt(ParameterStack runtimeParameters)
			throws DeploymentException {

		return;
	}
}

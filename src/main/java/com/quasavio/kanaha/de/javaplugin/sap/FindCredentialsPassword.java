/*
 * Deployment step that loads the password credentials record whose id comes from the Credentials
 * ID parameter. It writes that record's user name, password, enable password and key fingerprint
 * back into the same parameter stack as output variables. A missing record fails with the
 * cannot-find-password-credentials error, which carries the id as text.
 */
package com.quasavio.kanaha.de.javaplugin.sap;

import com.quasavio.ejb.resource.CredentialsManagerProxy;
import com.quasavio.kanaha.datacentermodel.PasswordCredentials;
import com.quasavio.kanaha.de.DeploymentException;
import com.quasavio.kanaha.de.ParameterStack;
import com.quasavio.kanaha.de.javaplugin.CommandDriver;
import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.exception.ObjectNotFoundException;

public class FindCredentialsPassword extends CommandDriver {
	
	static final public String IBM_COPYRIGHT = "Licensed Materials - Property of IBM"
		+ "\n5724-F75"
		+ "\n(C) Copyright IBM Corp.  2003, 2004"
		+ "\nAll Rights Reserved"
		+ "\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * Credentials ID is the single input variable; the other four names are the outputs that doIt
	 * sets.
	 */
	public static final String CREDENTIALS_ID = "Credentials ID";
	public static final String USER_NAME = "User Name";
	public static final String PASSWORD = "Password";
	public static final String ENABLE_PASSWORD = "Enable Password";
	public static final String KEY_FINGERPRINT = "Key Fingerprint";
	
	public FindCredentialsPassword() throws DeploymentException {
		super();
	}

	public void doIt(ParameterStack runtimeParameters) throws DeploymentException { 
		// get input variables
		int credentialsId = stringToInt(
			runtimeParameters.getVariableNewValue(CREDENTIALS_ID));

		CredentialsManagerProxy credentialsProxy =
			new CredentialsManagerProxy();
		PasswordCredentials passwordCred;
		try {
			// The lookup is by credentials id alone, and its ObjectNotFoundException becomes a
			// DeploymentException whose only argument is that id.
			passwordCred = credentialsProxy.findPasswordCredentials(
				credentialsId);
		} catch (ObjectNotFoundException e) {
			throw new DeploymentException(
				ErrorCode.COPTDM080EdeCannotFindPasswordCredentials,
				String.valueOf(credentialsId));
		}
		
		//setting the return parameters
		runtimeParameters.setVariableNewValue(
			USER_NAME, passwordCred.getUsername());
		// Each value is copied as returned by the record, so a credential with no enable password
		// or fingerprint passes that value through unchanged.
		runtimeParameters.setVariableNewValue(
			PASSWORD, passwordCred.getPassword());
		runtimeParameters.setVariableNewValue(
			ENABLE_PASSWORD, passwordCred.getEnablePassword());
		runtimeParameters.setVariableNewValue(
			KEY_FINGERPRINT, passwordCred.getKeyFingerPrint());
		
		return;
	}

	/**
	 * Nothing is rolled back, because doIt reads credentials and changes only the parameter stack.
	 */
	public void undoIt(ParameterStack runtimeParameters) throws DeploymentException { 


		return;
	}
}

/*
 * Deployment step that loads the RSA credentials record named by the Credentials ID parameter. It
 * publishes that record's user name, pass phrase, public key and private key as output variables
 * in the same parameter stack. A missing record fails with the cannot-find-RSA-credentials error,
 * which carries the id.
 */
package com.quasavio.kanaha.de.javaplugin.sap;

import com.quasavio.ejb.resource.CredentialsManagerProxy;
import com.quasavio.kanaha.datacentermodel.RsaCredentials;
import com.quasavio.kanaha.de.DeploymentException;
import com.quasavio.kanaha.de.ParameterStack;
import com.quasavio.kanaha.de.javaplugin.CommandDriver;
import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.exception.ObjectNotFoundException;

public class FindCredentialsRSA extends CommandDriver {
	
	static final public String IBM_COPYRIGHT = "Licensed Materials - Property of IBM"
		+ "\n5724-F75"
		+ "\n(C) Copyright IBM Corp.  2003, 2004"
		+ "\nAll Rights Reserved"
		+ "\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * Credentials ID is the input variable; the other four names are the outputs set by doIt.
	 */
	public static final String CREDENTIALS_ID = "Credentials ID";
	public static final String USER_NAME = "User Name";
	public static final String PASS_PHRASE = "Pass Phrase";
	public static final String PUBLIC_KEY = "Public Key";
	public static final String PRIVATE_KEY = "Private Key";
	
	public FindCredentialsRSA() throws DeploymentException {
		super();
	}

	public void doIt(ParameterStack runtimeParameters) throws DeploymentException { 
		// get input variables
		int credentialsId = stringToInt(
			runtimeParameters.getVariableNewValue(CREDENTIALS_ID));

		CredentialsManagerProxy credentialsProxy =
			new CredentialsManagerProxy();
		RsaCredentials rsaCred;
		try {
			// Any ObjectNotFoundException from the lookup is reported as a DeploymentException
			// that carries only the numeric id as text.
			rsaCred = credentialsProxy.findRsaCredentials(
				credentialsId);
		} catch (ObjectNotFoundException e) {
			throw new DeploymentException(
				ErrorCode.COPTDM082EdeCannotFindRSACredentials,
				String.valueOf(credentialsId));
		}
		
		//setting the return parameters
		runtimeParameters.setVariableNewValue(
			USER_NAME, rsaCred.getUsername());
		// Both key halves and the pass phrase are placed in the parameter stack, so later steps
		// read them from there rather than from the credentials store.
		runtimeParameters.setVariableNewValue(
			PASS_PHRASE, rsaCred.getPassPhrase());
		runtimeParameters.setVariableNewValue(
			PUBLIC_KEY, rsaCred.getPublicKey());
		runtimeParameters.setVariableNewValue(
			PRIVATE_KEY, rsaCred.getPrivateKey());
		
		return;
	}

	/**
	 * Nothing is rolled back, because doIt only reads a record and sets variables.
	 */
	public void undoIt(ParameterStack runtimeParameters) throws DeploymentException { 


		return;
	}
}

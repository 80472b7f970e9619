/*
 * Fetches a stored user-credentials record by the ID in the runtime parameter stack. It uses a
 * credentials manager proxy rather than the data-center use case, and exposes the record's
 * credentials type ID and search key as outputs. A null result and an ObjectNotFoundException both
 * end in a DeploymentException. undoIt is empty.
 */
package com.quasavio.kanaha.de.javaplugin.datacentermodel;

import com.quasavio.ejb.resource.CredentialsManagerProxy;
import com.quasavio.kanaha.datacentermodel.UserCredentials;
import com.quasavio.kanaha.de.DeploymentException;
import com.quasavio.kanaha.de.ParameterStack;
import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.exception.ObjectNotFoundException;

public class FindUserCredentials extends BaseDcmDriver {
	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F75\n(C) Copyright IBM Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	/**
	 * User Credentials ID: integer
	 */ 
	public static final String USER_CREDENTIALS_ID_PROPNAME = "User Credentials ID";
	
	/**
	 * Credentials Type: string
	 */ 
	public static final String CREDENTIALS_TYPE_PROPNAME = "Credentials Type";

    /**
	 * Search Key: string
	 */ 
	public static final String SEARCH_KEY_PROPNAME = "Search Key";
	
	public FindUserCredentials() throws DeploymentException {
		super();
	}

	public void doIt(ParameterStack runtimeParameters)
			throws DeploymentException {
        int credentialsId = stringToInt(runtimeParameters.getVariableNewValue(USER_CREDENTIALS_ID_PROPNAME));
        // A new proxy is built on each call and used only for this one lookup.
        CredentialsManagerProxy credentialsManager = new CredentialsManagerProxy();
        try {
            UserCredentials userCred = credentialsManager.findUserCredentialsById(credentialsId);
            // A null record is turned into an explicit error that carries the requested ID as its
            // single argument.
            if (userCred == null) {
                throw new DeploymentException(ErrorCode.COPTDM090EdeCannotFindUserCredentials, String.valueOf(credentialsId));
            }
            // The type is stored as its ID in text form, e.g. 3 becomes "3", not as a type name.
            runtimeParameters.setVariableNewValue(CREDENTIALS_TYPE_PROPNAME, String.valueOf(userCred.getCredentialsTypeId()));
            runtimeParameters.setVariableNewValue(SEARCH_KEY_PROPNAME, userCred.getSearchKey());
        } catch (ObjectNotFoundException e) {
            // The not-found exception is wrapped, so callers of doIt see only DeploymentException.
            throw new DeploymentException(e);
        }
	}

	public void undoIt(ParameterStack runtimeParameters)
			throws DeploymentException {
        // Do nothing
	}

}

/*
 * Looks up the password credential stored for an SAP entry and publishes its object id. doIt reads
 * the SAP ID and Credentials Key input variables and converts the ID to an int. It asks SAPHelper
 * for the credential and requires the result to be a PasswordCredentials; otherwise it raises an
 * authentication-required error naming the id and key. On success it writes the credential's OID
 * to the Credentials ID output variable.
 */
package com.quasavio.kanaha.de.javaplugin.sap;

import com.ibm.sysmgmt.utils.Copyright;
import com.ibm.tivoli.orchestrator.datacentermodel.helper.SAPHelper;
import com.ibm.usmi.datamodel.users.Identity;
import com.ibm.usmi.datamodel.users.PasswordCredentials;
import com.quasavio.kanaha.de.DeploymentException;
import com.quasavio.kanaha.de.ParameterStack;
import com.quasavio.kanaha.de.javaplugin.CommandDriver;
import com.quasavio.kanaha.util.exception.ErrorCode;

import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

@Copyright("\n\nLicensed Materials - Property of IBM\n\n(C) Copyright IBM Corp. 2003, 2011 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nIBM Corp.\n\n\n")
public class GetSapCredentials extends CommandDriver {
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F75\n(C) Copyright IBM Corp.  2003, 2004, 2005, 2006\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
    
    private static Logger log = Logger.getLogger(GetSapCredentials.class
	    .getPackage().getName());

    /**
     * Input variable names read by doIt; the key appears only in the error message.
     */
    public static final String CREDENTIALS_KEY_PROPNAME = "Credentials Key";

    public static final String SAP_PROPNAME = "SAP ID";

    public static final String CREDENTIALS_ID_PROPNAME = "Credentials ID"; // output variable

    public GetSapCredentials() throws DeploymentException {
    }

    public void doIt(ParameterStack runtimeParameters)
	    throws DeploymentException {
	String credentialsKey = runtimeParameters
		.getVariableNewValue(CREDENTIALS_KEY_PROPNAME);
	int sapId = stringToInt(runtimeParameters
		.getVariableNewValue(SAP_PROPNAME));
	Identity identity = null;
	try {
	    identity = new SAPHelper().getSAPCredential(sapId);
	} catch (SQLException sqle) {
	    log.log(Level.WARNING,"Error Getting Credentials",sqle);
	}
	// instanceof is false for null, so both a failed lookup and a non-password identity end in
	// this error.
	if (!(identity instanceof PasswordCredentials)) {
	    throw new DeploymentException(
		    ErrorCode.COPTDM004EauthenticationRequired, new String[] {
			    String.valueOf(sapId), credentialsKey });
	}
	// The OID is stored in string form, the same way as the other parameter values.
	runtimeParameters.setVariableNewValue(CREDENTIALS_ID_PROPNAME, String
		.valueOf(identity.getOID()));

    }

}

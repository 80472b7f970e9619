/*
 * Looks up the credential stored for a service access point and publishes its object ID for later
 * deployment steps. The SAP ID parameter is parsed to an int and passed to the SAP helper. Only a
 * password-credential result is accepted. Its OID is written back into the same parameter stack
 * under the credentials ID name. A failed lookup, an empty lookup or a credential of another kind
 * ends in a DeploymentException instead.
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
public class GetSapExecutionCredentials extends CommandDriver {

    public static final String IBM_COPYRIGHT =
"Licensed Materials - Property of IBM\n5724-F75\n(C) Copyright IBM Corp.  2003, 2004, 2005, 2006\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    private static Logger log = Logger.getLogger(GetSapExecutionCredentials.class.getPackage().getName());

	public GetSapExecutionCredentials() throws DeploymentException {
	}

    /**
     * Input parameter name; the value is parsed to the int SAP ID used for the lookup.
     */
    public static final String SAP_ID_PARAM = "SAP ID";
    public static final String CREDENTIALS_KEY_PARAM = "Credentials Key";

    /**
     * Output parameter name that receives the credential's OID as a string.
     */
    public static final String CREDENTIALS_ID_PARAM = "Credentials ID";

	public void doIt(ParameterStack runtimeParameters) throws DeploymentException {
		int sapId = stringToInt(getNonEmptyString(runtimeParameters, SAP_ID_PARAM));
		getNonEmptyString(runtimeParameters, CREDENTIALS_KEY_PARAM);

		Identity identity = null;
		SAPHelper sapHelper = new SAPHelper();
		// Read before the lookup because the error raised below names the local server.
		long localServerId = sapHelper.getLocalServerOID();
		try {
		    identity = sapHelper.getSAPCredential(sapId);
		}
		catch(SQLException sqle) {
		    log.log(Level.WARNING, "Error Getting Credentials", sqle);
		}

		// instanceof is false for null, so this throws both when nothing was found and when the
		// credential is not password based; the message arguments are the local server OID, then
		// the SAP ID.
		if(!(identity instanceof PasswordCredentials))
		    throw new DeploymentException(ErrorCode.COPTDM076EdeCannotFindMatchingClientCredentials,
			new String[]{String.valueOf(localServerId), String.valueOf(sapId)});
		// --> Set the parameter
		runtimeParameters.setVariableNewValue(CREDENTIALS_ID_PARAM,
			String.valueOf(identity.getOID()));
	}
}

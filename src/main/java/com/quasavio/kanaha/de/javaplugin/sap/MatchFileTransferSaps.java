/*
 * Resolves the connection details for copying files to, and running commands on, a destination
 * device. It reads the device IDs and two credential keys from the parameter stack. It asks the
 * SAP helper for the host execute SAP of the destination device. That one SAP's OID is then
 * written out as both the copy host and the execute host SAP ID. Both keys are echoed unchanged as
 * the final keys, and the client-is-source flag is set to the string "false". When no SAP is
 * found, a DeploymentException is raised and no output parameters are written.
 */
package com.quasavio.kanaha.de.javaplugin.sap;

import com.ibm.sysmgmt.utils.Copyright;
import com.ibm.tivoli.orchestrator.datacentermodel.helper.SAPHelper;
import com.ibm.usmi.datamodel.network.RemoteServiceAccessPoint;
import com.quasavio.kanaha.de.DeploymentException;
import com.quasavio.kanaha.de.ParameterStack;
import com.quasavio.kanaha.de.javaplugin.CommandDriver;
import com.quasavio.kanaha.util.exception.ErrorCode;

import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

@Copyright("\n\nLicensed Materials - Property of IBM\n\n(C) Copyright IBM Corp. 2003, 2011 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nIBM Corp.\n\n\n")
public class MatchFileTransferSaps extends CommandDriver {

    public static final String IBM_COPYRIGHT =
"Licensed Materials - Property of IBM\n5724-F75\n(C) Copyright IBM Corp.  2003, 2004, 2005, 2006\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    private static Logger log = Logger.getLogger(MatchFileTransferSaps.class.getPackage().getName());

    // Protocols in priority order.
    private static String fileXferPriorityProtocols[] = new String [] { "RXA", "SSH", "FTP"};
    private static String[] executeCommandPriorityProtocols = { "RXA", "SSH", "Telnet"};

	public MatchFileTransferSaps() throws DeploymentException {
	}

    /**
     * Parameter names shared with the caller: the two device IDs and the two host credential keys
     * are read, while the two host SAP IDs, the two final keys and the client-is-source flag are
     * written.
     */
    public static final String SOURCE_DEVICE_ID = "Source Device ID";
    public static final String DESTINATION_DEVICE_ID = "Destination Device ID";
    public static final String COPY_HOST_SAP_ID = "Copy Host SAP ID";
    public static final String COPY_HOST_CREDENTIALS_KEY = "Copy Host Credentials key";
    public static final String FINAL_COPY_CREDENTIALS_KEY = "Final Copy Credentials key";
    public static final String EXECUTE_HOST_SAP_ID = "Execute Host SAP ID";
    public static final String EXECUTE_HOST_CREDENTIALS_KEY = "Execute Host Credentials key";
    public static final String FINAL_EXECUTE_CREDENTIALS_KEY = "Final Execution Credentials key";
    public static final String CLIENT_IS_SOURCE = "Client Is Source";

	public void doIt(ParameterStack runtimeParameters) throws DeploymentException {

		stringToInt(runtimeParameters.getVariableNewValue(SOURCE_DEVICE_ID));
		// The destination device is the one whose host execute SAP is looked up.
		int destDeviceId = stringToInt(runtimeParameters.getVariableNewValue(DESTINATION_DEVICE_ID));
		// Both keys are copied to the outputs as given; the execute key also appears in the error
		// message when no SAP is found.
		String copyCredentialsKey = runtimeParameters.getVariableNewValue(COPY_HOST_CREDENTIALS_KEY);
		String executeCredentialsKey = runtimeParameters.getVariableNewValue(EXECUTE_HOST_CREDENTIALS_KEY);

		// get execute host SAP from destination device
		RemoteServiceAccessPoint sap = null;
		// On a SQLException the warning is logged and sap stays null, so the check after this
		// block raises the error.
		try {
		    sap = new SAPHelper().getHostExecuteSAP(destDeviceId);
		}
		catch(SQLException sqle) {
		    log.log(Level.WARNING, "Error Getting Host SAP", sqle);
		}
		// The message arguments are the destination device ID twice, then the execute credentials
		// key.
		if(sap == null)
		    throw new DeploymentException(ErrorCode.COPTDM085EdeCannotFindSapWithCredentialsKey,
			new String[]{String.valueOf(destDeviceId), String.valueOf(destDeviceId), executeCredentialsKey});

		// --> Set the parameters
		runtimeParameters.setVariableNewValue(FINAL_COPY_CREDENTIALS_KEY,copyCredentialsKey);
		// The OID is reduced to an int through intValue and then written as a decimal string.
		runtimeParameters.setVariableNewValue(COPY_HOST_SAP_ID,String.valueOf(sap.getOID().intValue()));
		runtimeParameters.setVariableNewValue(FINAL_EXECUTE_CREDENTIALS_KEY,executeCredentialsKey);
		// Set to the same OID as the copy host SAP ID, so both operations point at one SAP.
		runtimeParameters.setVariableNewValue(EXECUTE_HOST_SAP_ID,String.valueOf(sap.getOID().intValue()));
		runtimeParameters.setVariableNewValue(CLIENT_IS_SOURCE,"false");

	}
}

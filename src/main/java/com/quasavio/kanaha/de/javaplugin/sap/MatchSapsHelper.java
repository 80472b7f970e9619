package com.quasavio.kanaha.de.javaplugin.sap;

import com.ibm.sysmgmt.utils.Copyright;
import com.ibm.tivoli.orchestrator.datacentermodel.helper.SAPHelper;
import com.ibm.usmi.datamodel.network.RemoteServiceAccessPoint;
import com.quasavio.kanaha.datacentermodel.DeploymentEngineUC;
import com.quasavio.kanaha.datacentermodel.DeviceOperationType;
import com.quasavio.kanaha.datacentermodel.ProtocolEndPoint;
import com.quasavio.kanaha.datacentermodel.UserCredentials;
import com.quasavio.kanaha.de.DeploymentException;
import com.quasavio.kanaha.util.exception.ErrorCode;

import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

@Copyright("\n\nLicensed Materials - Property of IBM\n\n(C) Copyright IBM Corp. 2003, 2011 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nIBM Corp.\n\n\n")
public class MatchSapsHelper {

    public static final String IBM_COPYRIGHT =
"Licensed Materials - Property of IBM\n5724-F75\n(C) Copyright IBM Corp.  2003, 2004, 2005, 2006\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	private static Logger log = Logger.getLogger(MatchSapsHelper.class.getPackage().getName());

	// Protocols in priority order.
	private String[] executeProtocols = { "RXA", "SSH"};

	/**
	 * Returns the OID of the device's host execute SAP as an int. The credentials key is used only
	 * in the error message. A database error or a missing SAP both end in a DeploymentException.
	 */
	public int findMatchingExecuteHostSap(int hostDeviceId, String executeCredentialsKey) throws DeploymentException {
		// get execute host SAP from the host device
		RemoteServiceAccessPoint sap = null;
		try {
		    sap = new SAPHelper().getHostExecuteSAP(hostDeviceId);
		}
		catch(SQLException sqle) {
		    // The error is logged and swallowed. The null check below reports the failure.
		    log.log(Level.WARNING, "Error Getting Host SAP", sqle);
		}

		if(sap == null)
		    throw new DeploymentException(ErrorCode.COPTDM085EdeCannotFindSapWithCredentialsKey,
			new String[]{String.valueOf(hostDeviceId), String.valueOf(hostDeviceId), executeCredentialsKey});

		return sap.getOID().intValue();
	}

	/**
	 * Fills connectionInfo with the client SAPs of the client device that can reach the host SAP:
	 * a client (non-host) SAP of the same application protocol whose credentials carry a search key
	 * that the host SAP's credentials also carry. A null key takes the first such shared key. The
	 * copy information is filled only for a file transfer; what finds no match stays empty, so
	 * connectionInfo.isInformationValid(operationType) tells whether the match succeeded.
	 */
	public void findMatchingClientSaps(DeploymentEngineUC dcm, int clientDeviceId, ProtocolEndPoint hostSap,
			DeviceOperationType operationType, String copyCredentialsKey, String executeCredentialsKey,
			OperationsConnectionInfo connectionInfo) {
		connectionInfo.init();
		if (operationType == DeviceOperationType.FILE_TRANSFER) {
			matchClientSap(dcm, clientDeviceId, hostSap, copyCredentialsKey, connectionInfo.getCopySapInfo());
		}
		matchClientSap(dcm, clientDeviceId, hostSap, executeCredentialsKey, connectionInfo.getExecuteSapInfo());
	}

	private void matchClientSap(DeploymentEngineUC dcm, int clientDeviceId, ProtocolEndPoint hostSap,
			String credentialsKey, SapConnectionInfo sapInfo) {
		Collection clientSaps = dcm.findProtocolEndPointsBySystemAppProtocolHost(clientDeviceId, hostSap.getAppProtocolId(), false);
		for (Iterator i = clientSaps.iterator(); i.hasNext();) {
			ProtocolEndPoint clientSap = (ProtocolEndPoint) i.next();
			Collection clientCredentials = dcm.findUserCredentialsByProtocolEndPointId(clientSap.getId());
			for (Iterator j = clientCredentials.iterator(); j.hasNext();) {
				String key = ((UserCredentials) j.next()).getSearchKey();
				if ((credentialsKey == null || credentialsKey.equals(key)) && hasCredentialsKey(dcm, hostSap.getId(), key)) {
					sapInfo.setInformation(new Integer(hostSap.getId()), new Integer(clientSap.getId()), key);
					return;
				}
			}
		}
	}

	private boolean hasCredentialsKey(DeploymentEngineUC dcm, int sapId, String key) {
		if (key == null) {
			return false;
		}
		Collection credentials = dcm.findUserCredentialsByProtocolEndPointId(sapId);
		for (Iterator i = credentials.iterator(); i.hasNext();) {
			if (key.equals(((UserCredentials) i.next()).getSearchKey())) {
				return true;
			}
		}
		return false;
	}

}

/*
 * Wraps a data-center server so deployment code can handle it as hardware infrastructure, exposing
 * the wrapped object, its integer id and a one-line description.
 */
package com.ibm.tivoli.orchestrator.apptopo.deployment;

import com.quasavio.kanaha.datacentermodel.DcmObject;
import com.quasavio.kanaha.datacentermodel.Server;

public class DpServer implements HardwareInfrastructure {
	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Vendor\n" + //$NON-NLS-1$
			"5724-F75\n" + //$NON-NLS-1$
			"(C) Copyright Example Vendor  2003, 2004\n" + //$NON-NLS-1$
			"All Rights Reserved\n" + //$NON-NLS-1$
			"US Government Users Restricted Rights -" + //$NON-NLS-1$
			"Use, duplication or \n" + //$NON-NLS-1$
			"disclosure restricted by GSA ADP Schedule " + //$NON-NLS-1$
			"Contract with Example Vendor."; //$NON-NLS-1$

	private Server dcmServer;

	public DpServer(Server dcmServer) {
		this.dcmServer = dcmServer;
	}

	public Server getDcmServer() {
		return dcmServer;
	}

	public DcmObject getDcmObject() {
		return this.dcmServer;
	}

	public Integer getDcmObjectId() {
		// A missing server yields a null id instead of an exception.
		if (this.dcmServer != null) {
			return this.dcmServer.getIntegerId();
		} else {
			return null;
		}
	}

	public String toString() {
		// Reads the name and id from the wrapped server, so a server must be set when this is
		// called.
		return new StringBuffer().append("DpServer").append( //$NON-NLS-1$
				"{").append("dcmServer, name=").append( //$NON-NLS-1$ //$NON-NLS-2$
				this.dcmServer.getName()).append(", id=").append( //$NON-NLS-1$
				this.dcmServer.getId()).append("}\n").toString(); //$NON-NLS-1$
	}
}

/*
 * Changes the owner assigned to a server and supports undo. doIt reads the server ID and the new
 * owner ID. It records the server's current owner as the old value of the owner parameter, then
 * sets the new owner. undoIt reads that recorded old value back and assigns it again to the same
 * server. undoIt therefore relies on doIt having run on the same parameter stack, since only doIt
 * stores the old value.
 */
package com.quasavio.kanaha.de.javaplugin.datacentermodel;

import com.quasavio.kanaha.datacentermodel.DataCenterException;
import com.quasavio.kanaha.datacentermodel.DeploymentEngineUC;
import com.quasavio.kanaha.datacentermodel.Server;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.de.DeploymentException;
import com.quasavio.kanaha.de.ParameterStack;
import com.quasavio.kanaha.util.exception.ErrorCode;

public class SetServerOwner extends BaseDcmDriver {

	public static final String	IBM_COPYRIGHT	= "Licensed Materials - Property of Example Vendor\n5724-F75\n(C) Copyright Example Vendor  2003, 2004\n"
														+ "All Rights Reserved\nUS Government Users Restricted Rights -"
														+ "Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor";

	public static final String	SERVER_ID_PROPNAME	= "Server ID";
	public static final String	OWNER_ID_PROPNAME	= "Owner ID";

	public SetServerOwner() throws DeploymentException {
		super();
	}

	public void doIt( final ParameterStack runtimeParameters ) throws DeploymentException {

		final int serverId = stringToInt( runtimeParameters.getVariableNewValue( SERVER_ID_PROPNAME ) );
		// The owner is kept as an Integer, unlike the int server ID, so setServerOwner receives an
		// object rather than a primitive.
		final Integer ownerId = stringIdToIntegerId( runtimeParameters.getVariableNewValue( OWNER_ID_PROPNAME ) );

		try {

			final DeploymentEngineUC dcm = UCFactory.newDeploymentEngineUC();

			final Server server = dcm.findServer( serverId );
			// The old owner is saved before setServerOwner runs so undoIt can restore it;
			// concatenating with "" turns it into text, for example owner 42 is stored as "42".
			runtimeParameters.setVariableOldValue( OWNER_ID_PROPNAME, "" + server.getOwnerId() );

			dcm.setServerOwner( serverId, ownerId );

		} catch ( final DataCenterException ex ) {
			throw new DeploymentException( ErrorCode.COPTDM121EdeUnexpectedDriverError, ex.getMessage(), ex );
		}

	}

	/** Restores the previous owner of the server. */
	public void undoIt( final ParameterStack runtimeParameters ) throws DeploymentException {

		// The server ID is read from its new value, which doIt never replaces; only the owner
		// parameter has an old value.
		final int serverId = stringToInt( runtimeParameters.getVariableNewValue( SERVER_ID_PROPNAME ) );
		// The saved text "null" gives a null owner, so a server that had none is left without one.
		final Integer ownerId = stringIdToIntegerId( runtimeParameters.getVariableOldValue( OWNER_ID_PROPNAME ) );

		try {

			final DeploymentEngineUC dcm = UCFactory.newDeploymentEngineUC();

			dcm.setServerOwner( serverId, ownerId );

		} catch ( final DataCenterException ex ) {
			throw new DeploymentException( ErrorCode.COPTDM121EdeUnexpectedDriverError, ex.getMessage(), ex );
		}

	}

}

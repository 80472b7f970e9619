package com.quasavio.kanaha.de.javaplugin.datacentermodel;

import com.quasavio.ejb.operatingmode.EffectiveModeProxy;
import com.quasavio.ejb.resource.ObjectStateException;
import com.quasavio.kanaha.de.DeploymentException;
import com.quasavio.kanaha.de.ParameterStack;
import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.exception.ObjectNotFoundException;

/**
 * Driver to set the Maintenance mode of the server.
 */
public class SetServerInMaintenance extends BaseDcmDriver {

    // ////////////////////////////////////////////////////////////////
    // Constants

    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5724-F75\n(C) Copyright Example Vendor  2003, 2004\n"
            + "All Rights Reserved\nUS Government Users Restricted Rights -"
            + "Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor";

    // ////////////////////////////////////////////////////////////////
    // Members

    /** Name of property used to convey the id of the object to be modified. */
    public static final String SERVER_ID_PROPNAME = "Server ID";

    /**
     * Name of property used to convey the flag which indicates operation (<code>true</code> introduces the Maintenance <code>Mode</code>,
     * <code>false</code> resolves it.
     */
    public static final String IN_MAINTENANCE_PROPNAME = "In Maintenance";

    /** Name of property used to convey the reason of maintenance to track. */
    public static final String  REASON_PROPNAME         = "Reason";

    // ////////////////////////////////////////////////////////////////
    // Methods

    /**
     * Construct a SetServerInMaintenance plugin.
     */
    public SetServerInMaintenance() throws DeploymentException {
    }

    /**
     * Set the maintenance mode of the server.
     *
     * @param runtimeParameters
     *            contains the parameters from the workflow file
     * @exception DeploymentException
     */
    public void doIt( final ParameterStack runtimeParameters ) throws DeploymentException {
        // The server ID is parsed first. The flag text is then converted with
        // stringBooleanToBoolean.
        final int serverId = stringToInt( runtimeParameters.getVariableNewValue( SERVER_ID_PROPNAME ) );
        final boolean inMaintenance = stringBooleanToBoolean( runtimeParameters.getVariableNewValue( IN_MAINTENANCE_PROPNAME ) );

        try {

            // The current maintenance mode is read and saved as "true" or "false" before it is
            // changed. undoIt can then restore it even when doIt wrote the same value.
            final EffectiveModeProxy proxy = new EffectiveModeProxy();

            // Store old value for undo feature
            runtimeParameters.setVariableOldValue( IN_MAINTENANCE_PROPNAME, "" + proxy.isInMaintenanceMode( serverId ) );
            // Exec
            proxy.setMaintenanceMode( serverId, inMaintenance );

        } catch ( final ObjectNotFoundException ex ) {
            // A missing server and a rejected state change both map to the same driver error code
            // and keep the original message.
            throw new DeploymentException( ErrorCode.COPTDM121EdeUnexpectedDriverError, ex.getMessage(), ex );
        } catch ( final ObjectStateException ex ) {
            throw new DeploymentException( ErrorCode.COPTDM121EdeUnexpectedDriverError, ex.getMessage(), ex );
        }

    }

    /** Restores the previous maintenance mode of the server. */
    public void undoIt( final ParameterStack runtimeParameters ) throws DeploymentException {
        // doIt never changes the server ID, so undo reads it from the new value.
        final int serverId = stringToInt( runtimeParameters.getVariableNewValue( SERVER_ID_PROPNAME ) );
        // The mode to restore is the "true" or "false" text that doIt saved.
        final boolean inMaintenance = stringBooleanToBoolean( runtimeParameters.getVariableOldValue( IN_MAINTENANCE_PROPNAME ) );

        try {

            // Undo sets the saved mode directly and records no old value of its own.
            final EffectiveModeProxy proxy = new EffectiveModeProxy();

            // Exec
            proxy.setMaintenanceMode( serverId, inMaintenance );

        } catch ( final ObjectNotFoundException ex ) {
            throw new DeploymentException( ErrorCode.COPTDM121EdeUnexpectedDriverError, ex.getMessage(), ex );
        } catch ( final ObjectStateException ex ) {
            throw new DeploymentException( ErrorCode.COPTDM121EdeUnexpectedDriverError, ex.getMessage(), ex );
        }
    }

}

package com.quasavio.kanaha.de.javaplugin.datacentermodel;

import com.quasavio.kanaha.datacentermodel.DataCenterException;
import com.quasavio.kanaha.datacentermodel.DeploymentEngineUC;
import com.quasavio.kanaha.datacentermodel.Nic;
import com.quasavio.kanaha.datacentermodel.SwitchPort;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.de.DeploymentException;
import com.quasavio.kanaha.de.ParameterStack;
import com.quasavio.kanaha.util.exception.ErrorCode;

/**
 * Driver to set the VLAN of the switch port attached to a NIC. The previous VLAN is kept so that
 * <code>undoIt()</code> can restore it.
 */
public class SetNicVlan extends BaseDcmDriver {

    // ////////////////////////////////////////////////////////////////
    // Constants

    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5724-F75\n(C) Copyright Example Vendor  2003, 2004\n"
            + "All Rights Reserved\nUS Government Users Restricted Rights -"
            + "Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor";

    // ////////////////////////////////////////////////////////////////
    // Members

    /** Name of property used to convey the id of the object to be modified. */
    public static final String  NIC_ID_PROPNAME         = "NIC ID";

    /** Name of property used to convey the id of the VLAN to assign. */
    public static final String  VLAN_ID_PROPNAME        = "VLAN ID";

    // ////////////////////////////////////////////////////////////////
    // Methods

    /**
     * Construct a SetNicVlan plugin.
     */
    public SetNicVlan() throws DeploymentException {
    }

    /**
     * Set the VLAN of the switch port attached to the NIC.
     *
     * @param runtimeParameters
     *            contains the parameters from the workflow file
     * @exception DeploymentException
     */
    public void doIt( final ParameterStack runtimeParameters ) throws DeploymentException {
        final int nicId = stringToInt( runtimeParameters.getVariableNewValue( NIC_ID_PROPNAME ) );
        // The VLAN ID is kept as an Integer from stringIdToIntegerId, while the NIC ID is a plain
        // int.
        final Integer vlanId = stringIdToIntegerId( runtimeParameters.getVariableNewValue( VLAN_ID_PROPNAME ) );

        try {

            final DeploymentEngineUC dcm = UCFactory.newDeploymentEngineUC();

            // We use the NIC ID to retrieve the associated switch port
            final Nic nic = dcm.findNic( nicId );
            // The VLAN belongs to the switch port, not the NIC, so the port is found through the
            // NIC before it is read or changed.
            final SwitchPort port = dcm.findSwitchPortByNic( nic.getId() );

            // The port's current VLAN is saved before the change. Concatenation turns a missing
            // VLAN into the text "null", which undoIt passes to stringIdToIntegerId.
            runtimeParameters.setVariableOldValue( VLAN_ID_PROPNAME, "" + port.getVlanId() );
            dcm.setSwitchPortVlan( port.getId(), vlanId );

        } catch ( final DataCenterException ex ) {
            // Any failure from the NIC or port lookup or from the VLAN update ends up here.
            throw new DeploymentException( ErrorCode.COPTDM121EdeUnexpectedDriverError, ex.getMessage(), ex );
        }

    }

    /** Restores the previous VLAN of the switch port. */
    public void undoIt( final ParameterStack runtimeParameters ) throws DeploymentException {
        // undoIt finds the port again from the NIC instead of keeping the port ID. It acts on
        // whatever port the NIC is attached to at undo time.
        final int nicId = stringToInt( runtimeParameters.getVariableNewValue( NIC_ID_PROPNAME ) );
        // The VLAN to restore is the old value that doIt saved.
        final Integer vlanId = stringIdToIntegerId( runtimeParameters.getVariableOldValue( VLAN_ID_PROPNAME ) );

        try {

            final DeploymentEngineUC dcm = UCFactory.newDeploymentEngineUC();

            // We use the NIC object id to retrieve the associated switch port
            final Nic nic = dcm.findNic( nicId );
            final SwitchPort port = dcm.findSwitchPortByNic( nic.getId() );

            dcm.setSwitchPortVlan( port.getId(), vlanId );

        } catch ( final DataCenterException ex ) {
            throw new DeploymentException( ErrorCode.COPTDM121EdeUnexpectedDriverError, ex.getMessage(), ex );
        }
    }

}

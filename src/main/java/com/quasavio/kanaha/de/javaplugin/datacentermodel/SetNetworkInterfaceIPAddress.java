package com.quasavio.kanaha.de.javaplugin.datacentermodel;

import com.quasavio.kanaha.datacentermodel.DataCenterException;
import com.quasavio.kanaha.datacentermodel.DeploymentEngineUC;
import com.quasavio.kanaha.datacentermodel.NetworkInterface;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.de.DeploymentException;
import com.quasavio.kanaha.de.ParameterStack;
import com.quasavio.kanaha.util.exception.ErrorCode;

/**
 * Driver to set the IP address of a given network interface.
 */
public class SetNetworkInterfaceIPAddress extends BaseDcmDriver {

    // ////////////////////////////////////////////////////////////////
    // Constants

    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5724-F75\n(C) Copyright Example Vendor  2003, 2004\n"
            + "All Rights Reserved\nUS Government Users Restricted Rights -"
            + "Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor";

    // ////////////////////////////////////////////////////////////////
    // Members

    /** Name of property used to convey the ID of the Network Interface object of which IP must be changed. */
    public static final String  NET_ITF_ID_PROPNAME     = "Network Interface ID";

    /** Name of property used to convey the new IP address of the network interface. */
    public static final String  IP_ADDRESS_PROPNAME     = "IP Address";

    /** Name of property used to convey the ID of the new subnet. */
    public static final String  SUBNET_ID_PROPNAME      = "Subnetwork ID";

    // ////////////////////////////////////////////////////////////////
    // Methods

    /**
     * Construct a SetNetworkInterfaceIPAddress plugin.
     */
    public SetNetworkInterfaceIPAddress() throws DeploymentException {
    }

    /**
     * Set the IP address and subnet of the network interface, keeping the old values for undo.
     *
     * @param runtimeParameters
     *            contains the parameters from the workflow file
     * @exception DeploymentException
     */
    public void doIt( final ParameterStack runtimeParameters ) throws DeploymentException {
        // All three inputs are read and parsed before the model is touched.
        final int netItfId = stringToInt( runtimeParameters.getVariableNewValue( NET_ITF_ID_PROPNAME ) );
        final int subnetId = stringToInt( runtimeParameters.getVariableNewValue( SUBNET_ID_PROPNAME ) );
        final String ipAddress = runtimeParameters.getVariableNewValue( IP_ADDRESS_PROPNAME );

        try {

            final DeploymentEngineUC dcm = UCFactory.newDeploymentEngineUC();
            final NetworkInterface netItf = dcm.findNetworkInterface( netItfId );
            // The old subnet and address are saved before the update so undoIt can restore them. A
            // missing subnet is stored as null, not as the text "null" that string concatenation
            // would give.
            runtimeParameters.setVariableOldValue( SUBNET_ID_PROPNAME, netItf.getSubnetworkId() == null ? null : String
                    .valueOf( netItf.getSubnetworkId() ) );
            runtimeParameters.setVariableOldValue( IP_ADDRESS_PROPNAME, netItf.getIpaddress() );

            // Set new address
            dcm.setNetworkInterfaceIPAddress( netItfId, subnetId, ipAddress );

        } catch ( final DataCenterException ex ) {
            // Lookup and update failures map to the same driver error code and keep the original
            // message.
            throw new DeploymentException( ErrorCode.COPTDM121EdeUnexpectedDriverError, ex.getMessage(), ex );
        }

    }

    /** Restores the previous IP address and subnet. */
    public void undoIt( final ParameterStack runtimeParameters ) throws DeploymentException {
        // doIt never changes the interface ID, so undo reads it from the new value. The subnet and
        // address come from the old values saved by doIt.
        final int netItfId = stringToInt( runtimeParameters.getVariableNewValue( NET_ITF_ID_PROPNAME ) );
        final int subnetId = stringToInt( runtimeParameters.getVariableOldValue( SUBNET_ID_PROPNAME ) );
        final String ipAddress = runtimeParameters.getVariableOldValue( IP_ADDRESS_PROPNAME );

        try {
            final DeploymentEngineUC dcm = UCFactory.newDeploymentEngineUC();
            // Undo makes the same call as doIt, passing the saved subnet and address.
            dcm.setNetworkInterfaceIPAddress( netItfId, subnetId, ipAddress );
        } catch ( final DataCenterException ex ) {
            throw new DeploymentException( ErrorCode.COPTDM121EdeUnexpectedDriverError, ex.getMessage(), ex );
        }
    }

}

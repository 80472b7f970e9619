package com.quasavio.kanaha.de.javaplugin.datacentermodel;

import com.quasavio.kanaha.datacentermodel.DeploymentEngineUC;
import com.quasavio.kanaha.datacentermodel.Nic;
import com.quasavio.kanaha.datacentermodel.SwitchPort;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.de.DeploymentException;
import com.quasavio.kanaha.de.ParameterStack;
import com.quasavio.kanaha.util.exception.ErrorCode;

/**
 * Driver that looks up the netboot NIC of a system and copies the NIC's details and those of its
 * switch port into the parameter stack for later drivers.
 */
public class FindNetbootMACAddress extends BaseDcmDriver {

    public    static final String IBM_COPYRIGHT =
        "Licensed Materials - Property of IBM\n"
      + "5724-F75\n"
      + "(C) Copyright IBM Corp.  2003, 2004\n"
      + "All Rights Reserved\n"
      + "US Government Users Restricted Rights -"
      + "Use, duplication or \n"
      + "disclosure restricted by GSA ADP Schedule "
      + "Contract with IBM Corp.";

    public static final String NIC_ID_PROPNAME = "NIC ID";

    public static final String NAME_PROPNAME = "Name";
    public static final String PORT_MODULE_PROPNAME = "Port Module";
    public static final String PORT_NUMBER_PROPNAME = "Port Number";
    public static final String SWITCH_ID_PROPNAME = "Switch ID";
    public static final String SYSTEM_ID_PROPNAME = "System ID";
    public static final String VLAN_ID_PROPNAME = "VLAN ID";
    public static final String IS_FAILED_PROPNAME = "Is Failed";
    public static final String IS_MANAGED_PROPNAME = "Is Managed";
    public static final String MAC_ADDRESS_PROPNAME = "MAC Address";

    public FindNetbootMACAddress()  throws DeploymentException {

    }

    /**
     * Reads "System ID" and writes Name, Port Module, Port Number, Switch ID, NIC ID, VLAN ID, Is
     * Failed, Is Managed and MAC Address. Port Module, Port Number, Switch ID and VLAN ID are
     * written only when the NIC is connected to a switch port.
     */
    public void doIt( ParameterStack runtimeParameters ) throws DeploymentException  {

        int systemId
            = stringToInt(runtimeParameters.getVariableNewValue(
                SYSTEM_ID_PROPNAME));

        DeploymentEngineUC dcm = UCFactory.newDeploymentEngineUC();

        Nic nic = dcm.findNetbootNic(systemId);

        // The check comes before any write. So when the system has no netboot NIC, no output
        // variable is set, and the error carries the system ID as its only parameter.
        if (nic == null) {
            String[] params = { Integer.toString(systemId) };

            throw new DeploymentException(
                ErrorCode.COPTDM078EdeCannotFindNetbootNic,
                params);

        }

        SwitchPort port = dcm.findSwitchPortByNic(nic.getId());

        runtimeParameters.setVariableNewValue(
                NAME_PROPNAME,
                nic.getName());

        if (port != null) {
            runtimeParameters.setVariableNewValue(
                    PORT_MODULE_PROPNAME,
                    port.getModuleName());

            // The int becomes its decimal text, so port 12 is stored as "12".
            runtimeParameters.setVariableNewValue(
                    PORT_NUMBER_PROPNAME,
                    ""+port.getPortNumber());

            // Switch ID is taken from the port's system ID, not from the NIC.
            runtimeParameters.setVariableNewValue(
                    SWITCH_ID_PROPNAME,
                    integerIdToStringId(port.getSystemId()));
        }

        runtimeParameters.setVariableNewValue(
                NIC_ID_PROPNAME,
                integerIdToStringId(nic.getId()));

        if (port != null) {
            runtimeParameters.setVariableNewValue(
                    VLAN_ID_PROPNAME,
                    integerIdToStringId(port.getVlanId()));
        }

        // Booleans are stored as the text "true" or "false".
        runtimeParameters.setVariableNewValue(
                IS_FAILED_PROPNAME,
                ""+nic.isFailed());

        runtimeParameters.setVariableNewValue(
                IS_MANAGED_PROPNAME,
                ""+nic.isManaged());

        runtimeParameters.setVariableNewValue(
                MAC_ADDRESS_PROPNAME,
                nic.getMacaddress());

    }

    public void undoIt( ParameterStack aParameters )
        throws DeploymentException
    {

        // This driver does not undo anything.
        // It just collects and sets information in the result parameter
        // stack, and that information may be used by other drivers, but
        // that does not affect the data center.

    }

}

/*
 * Loads one NIC by the id under "NIC ID", then the switch port found for that NIC. It writes the
 * NIC's name, system id, failed and managed flags and MAC address into the parameter stack. Port
 * module, port number, switch id and VLAN id are written only when a port is found, so with no
 * port those keys keep whatever the stack already held. The NIC id is only an input and is not
 * written back.
 */
package com.quasavio.kanaha.de.javaplugin.datacentermodel;

import com.quasavio.kanaha.datacentermodel.DeploymentEngineUC;
import com.quasavio.kanaha.datacentermodel.Nic;
import com.quasavio.kanaha.datacentermodel.SwitchPort;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.de.DeploymentException;
import com.quasavio.kanaha.de.ParameterStack;

public class FindNic extends BaseDcmDriver {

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

    public FindNic()  throws DeploymentException {

    }

    public void doIt( ParameterStack runtimeParameters ) throws DeploymentException  {

        int nicId
            = stringToInt(runtimeParameters.getVariableNewValue(
                NIC_ID_PROPNAME));

        DeploymentEngineUC dcm = UCFactory.newDeploymentEngineUC();

        Nic nic = dcm.findNic(nicId);

        // The port lookup uses the id from the loaded NIC record, not the parsed input, so it
        // relies on findNic having returned a record.
        SwitchPort port = dcm.findSwitchPortByNic(nic.getId());

        runtimeParameters.setVariableNewValue(
                NAME_PROPNAME,
                nic.getName());

        // When no port is returned, all four port-derived outputs, including VLAN ID, are skipped
        // together.
        if (port != null) {

            runtimeParameters.setVariableNewValue(
                    PORT_MODULE_PROPNAME,
                    port.getModuleName());

            // The port number becomes text by concatenation, so port 12 becomes "12", rather than
            // going through integerIdToStringId.
            runtimeParameters.setVariableNewValue(
                    PORT_NUMBER_PROPNAME,
                    ""+port.getPortNumber());

            runtimeParameters.setVariableNewValue(
                    SWITCH_ID_PROPNAME,
                    integerIdToStringId(port.getSystemId()));

            runtimeParameters.setVariableNewValue(
                    VLAN_ID_PROPNAME,
                    integerIdToStringId(port.getVlanId()));

        }

        // System ID is an output here, taken from the NIC record, while FindNetbootMACAddress
        // reads the same key as its input.
        runtimeParameters.setVariableNewValue(
                SYSTEM_ID_PROPNAME,
                integerIdToStringId(nic.getSystemId()));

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

}

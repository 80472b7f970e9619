/*
 * Looks up one network interface by the integer id found under "Network Interface ID". It copies
 * the interface's name, IP address, NIC, subnetwork and system ids and its managed and failed
 * flags back into the same parameter stack. doIt parses the input, asks a deployment-engine object
 * from UCFactory for the record, then writes one output per setVariableNewValue call, and none of
 * those writes depends on another. undoIt changes nothing.
 */
package com.quasavio.kanaha.de.javaplugin.datacentermodel;

import com.quasavio.kanaha.datacentermodel.DeploymentEngineUC;
import com.quasavio.kanaha.datacentermodel.NetworkInterface;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.de.DeploymentException;
import com.quasavio.kanaha.de.ParameterStack;

public class FindNetworkInterface extends BaseDcmDriver {

    public    static final String IBM_COPYRIGHT =
        "Licensed Materials - Property of IBM\n"
      + "5724-F75\n"
      + "(C) Copyright IBM Corp.  2003, 2004\n"
      + "All Rights Reserved\n"
      + "US Government Users Restricted Rights -"
      + "Use, duplication or \n"
      + "disclosure restricted by GSA ADP Schedule "
      + "Contract with IBM Corp.";

    /**
     * Input key: the string under it is parsed to an int. The same key is an output of
     * FindNetworkInterfaceByIPAddress.
     */
    public static final String NETITF_ID_PROPNAME = "Network Interface ID";
    public static final String NAME_PROPNAME = "Name";
    public static final String IPADDRESS_PROPNAME = "IP Address";
    public static final String NIC_ID_PROPNAME = "NIC ID";
    public static final String SUBNETWORK_ID_PROPNAME = "Subnetwork ID";
    public static final String SYSTEM_ID_PROPNAME = "System ID";
    public static final String IS_MANAGED_PROPNAME = "Is Managed";
    public static final String IS_FAILED_PROPNAME = "Is Failed";

    public FindNetworkInterface()  throws DeploymentException {

    }

    public void doIt( ParameterStack runtimeParameters ) throws DeploymentException  {

        int netItfId
            = stringToInt(runtimeParameters.getVariableNewValue(
                NETITF_ID_PROPNAME));

        DeploymentEngineUC dcm = UCFactory.newDeploymentEngineUC();

        // Every getter below reads this one record, so all outputs come from a single lookup.
        NetworkInterface netItf = dcm.findNetworkInterface(netItfId);

        runtimeParameters.setVariableNewValue(
                NAME_PROPNAME,
                netItf.getName());

        runtimeParameters.setVariableNewValue(
                IPADDRESS_PROPNAME,
                netItf.getIpaddress());

        // Ids go through the base-class helper integerIdToStringId, while the two flags below
        // become the text "true" or "false" by string concatenation.
        runtimeParameters.setVariableNewValue(
                NIC_ID_PROPNAME,
                integerIdToStringId(netItf.getNicId()));

        runtimeParameters.setVariableNewValue(
                SUBNETWORK_ID_PROPNAME,
                integerIdToStringId(netItf.getSubnetworkId()));

        runtimeParameters.setVariableNewValue(
                SYSTEM_ID_PROPNAME,
                integerIdToStringId(netItf.getSystemId()));

        runtimeParameters.setVariableNewValue(
                IS_MANAGED_PROPNAME,
                ""+netItf.isManaged());

        runtimeParameters.setVariableNewValue(
                IS_FAILED_PROPNAME,
                ""+netItf.isFailed());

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

/*
 * Loads a real IP entry by the id under "Real IP ID" and copies its network interface id, port,
 * maximum connections, protocol, weight and virtual IP id into the parameter stack. The lookup
 * happens once, all six outputs come from that record, and undoIt makes no changes.
 */
package com.quasavio.kanaha.de.javaplugin.datacentermodel;

import com.quasavio.kanaha.datacentermodel.DeploymentEngineUC;
import com.quasavio.kanaha.datacentermodel.RealIp;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.de.DeploymentException;
import com.quasavio.kanaha.de.ParameterStack;

public class FindRealIp extends BaseDcmDriver {

    public static final String IBM_COPYRIGHT =
        "Licensed Materials - Property of IBM\n"
      + "5724-F75\n"
      + "(C) Copyright IBM Corp.  2003, 2004\n"
      + "All Rights Reserved\n"
      + "US Government Users Restricted Rights -"
      + "Use, duplication or \n"
      + "disclosure restricted by GSA ADP Schedule "
      + "Contract with IBM Corp.";

    public static final String REAL_IP_ID_PROPNAME = "Real IP ID";
    /**
     * Same key string as the input of FindNetworkInterface, so the interface id written here sits
     * under the key that driver reads.
     */
    public static final String NET_ITF_ID_PROPNAME = "Network Interface ID";
    public static final String PORT_PROPNAME = "Port";
    public static final String MAX_CONNECTIONS_PROPNAME = "Max Connections";
    public static final String PROTOCOL_PROPNAME = "Protocol";
    public static final String WEIGHT_PROPNAME = "Weight";
    public static final String VIP_ID_PROPNAME = "Virtual IP ID";

    public FindRealIp()  throws DeploymentException {

    }

    public void doIt( ParameterStack runtimeParameters ) throws DeploymentException  {

        int realIpId = stringToInt(runtimeParameters.getVariableNewValue(
                REAL_IP_ID_PROPNAME));

        DeploymentEngineUC dcm = UCFactory.newDeploymentEngineUC();

        RealIp realIp = dcm.findRealIp(realIpId);

        runtimeParameters.setVariableNewValue(
                NET_ITF_ID_PROPNAME,
                integerIdToStringId(realIp.getIfaceId()));

        // Port and maximum connections are not ids, but they are converted with
        // integerIdToStringId all the same.
        runtimeParameters.setVariableNewValue(
                PORT_PROPNAME,
                integerIdToStringId(realIp.getPort()));

        runtimeParameters.setVariableNewValue(
                MAX_CONNECTIONS_PROPNAME,
                integerIdToStringId(realIp.getMaxcon()));

        // The protocol is written as the record returns it, with no conversion.
        runtimeParameters.setVariableNewValue(
                PROTOCOL_PROPNAME,
                realIp.getProtocol());

        // The weight becomes text by string concatenation, so its form follows Java's default
        // string conversion for its type.
        runtimeParameters.setVariableNewValue(
                WEIGHT_PROPNAME,
                ""+realIp.getWeight());

        runtimeParameters.setVariableNewValue(
                VIP_ID_PROPNAME,
                integerIdToStringId(realIp.getVipId()));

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

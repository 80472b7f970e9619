/*
 * Reads a network interface ID from the parameter stack and asks the deployment engine's data
 * center model service for the real IPs bound to that interface. It copies the first one's ID,
 * port, max connections, protocol, weight and virtual IP ID back to the stack as output variables.
 * Data-model failures are rethrown as deployment errors, and undo does nothing because the driver
 * only reads.
 */
package com.quasavio.kanaha.de.javaplugin.datacentermodel;

import com.quasavio.kanaha.datacentermodel.DataCenterException;
import com.quasavio.kanaha.datacentermodel.DeploymentEngineUC;
import com.quasavio.kanaha.datacentermodel.RealIp;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.de.DeploymentException;
import com.quasavio.kanaha.de.ParameterStack;
import com.quasavio.kanaha.util.exception.ErrorCode;

import java.util.Collection;
import java.util.Iterator;

/**
 * Input parameters for the driver:<br>
 * <ul>
 * <li>Network Interface ID</li>
 * </ul>
 * Output parameters for the driver:<br>
 * <ul>
 * <li>Real IP ID</li>
 * <li>Port</li>
 * <li>Max Connections</li>
 * <li>Protocol</li>
 * <li>Weight</li>
 * <li>Virtual IP ID</li>
 * </ul>
 */
public class FindRealIpByNetworkInterfaceId extends BaseDcmDriver {

    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n" + "5724-F75\n" + "(C) Copyright IBM Corp.  2003, 2004\n" + "All Rights Reserved\n" + "US Government Users Restricted Rights -" + "Use, duplication or \n" + "disclosure restricted by GSA ADP Schedule " + "Contract with IBM Corp.";

    public FindRealIpByNetworkInterfaceId() throws DeploymentException {
        super();
    }

    public void doIt(ParameterStack runtimeParameters) throws DeploymentException {

        // The input arrives as a string, so the inherited stringToInt converts it to an int before
        // the lookup.
        int netItfId = stringToInt(runtimeParameters.getVariableNewValue(NET_ITF_ID_PROPNAME));
        DeploymentEngineUC dcm = UCFactory.newDeploymentEngineUC();

        try {
            Collection realIps = dcm.findRealIpByNetworkInterface(netItfId);
            Iterator iterRealIps = realIps.iterator();

            // Only the first element is used. When the interface has no real IPs nothing is
            // written, so the output variables keep whatever values they held before.
            if (iterRealIps.hasNext()) {
                RealIp realIp = (RealIp) iterRealIps.next();
                runtimeParameters.setVariableNewValue(REAL_IP_ID_PROPNAME, integerIdToStringId(realIp.getId()));
                runtimeParameters.setVariableNewValue(PORT_PROPNAME, integerIdToStringId(realIp.getPort()));
                runtimeParameters.setVariableNewValue(MAX_CONNECTIONS_PROPNAME, integerIdToStringId(realIp.getMaxcon()));
                runtimeParameters.setVariableNewValue(PROTOCOL_PROPNAME, realIp.getProtocol());
                // Weight goes through string concatenation instead of integerIdToStringId, so it
                // is written in its plain string form.
                runtimeParameters.setVariableNewValue(WEIGHT_PROPNAME, "" + realIp.getWeight());
                runtimeParameters.setVariableNewValue(VIP_ID_PROPNAME, integerIdToStringId(realIp.getVipId()));
            }
        }
        catch (DataCenterException ex) {
            // Wraps the data-model exception in a DeploymentException with a generic
            // unexpected-deployment error code, keeping its message and cause; other exceptions
            // are not caught here.
            throw new DeploymentException(ErrorCode.COPCOM139EunexpectedDeploymentError, ex.getMessage(), ex);
        }
    }
    /**
     * Nothing to roll back, since doIt only reads the data center model.
     */
    public void undoIt(ParameterStack runtimeParameters) throws DeploymentException {
    }

    public static final String REAL_IP_ID_PROPNAME = "Real IP ID";
    public static final String NET_ITF_ID_PROPNAME = "Network Interface ID";
    public static final String PORT_PROPNAME = "Port";
    public static final String MAX_CONNECTIONS_PROPNAME = "Max Connections";
    public static final String PROTOCOL_PROPNAME = "Protocol";
    public static final String WEIGHT_PROPNAME = "Weight";
    public static final String VIP_ID_PROPNAME = "Virtual IP ID";
}

package com.quasavio.kanaha.de.javaplugin.datacentermodel;

import com.quasavio.kanaha.datacentermodel.DeploymentEngineUC;
import com.quasavio.kanaha.datacentermodel.Route;
import com.quasavio.kanaha.datacentermodel.Subnetwork;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.de.DeploymentException;
import com.quasavio.kanaha.de.ParameterStack;

/**
 * <br><b>FindRoute java plugin</b>
 *
 */
public class FindRoute extends BaseDcmDriver {

    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n" + "5724-F75\n" + "(C) Copyright IBM Corp.  2003, 2004\n" + "All Rights Reserved\n" + "US Government Users Restricted Rights -" + "Use, duplication or \n" + "disclosure restricted by GSA ADP Schedule " + "Contract with IBM Corp.";

    public FindRoute() throws DeploymentException {
        super();
    }

    // **************************
    //public method that needs to be implemented by this driver
    // **************************
    //this method is invoked when the Deployment Engine runs a deployment
    // process that involves this driver
    /**
     * Retrieves a Route from DCM
     * @argument    String routeId  string representing the input route id
     * @result      String routerGateway route Gateway from DCM
     */
    public void doIt(ParameterStack runtimeParameters) throws DeploymentException {

        int routeId = stringToInt(runtimeParameters.getVariableNewValue(ROUTE_ID_PROPNAME));
        DeploymentEngineUC dcm = UCFactory.newDeploymentEngineUC();
        // The route id must refer to an existing route, since its fields are read straight away
        // without a check.
        Route route = dcm.findRoute(routeId);

        runtimeParameters.setVariableNewValue(GATEWAY_PROPNAME, route.getGateway());
        runtimeParameters.setVariableNewValue(NET_ITF_ID_PROPNAME, integerIdToStringId(route.getInterfaceId()));

        // Subnetwork ID is written before the branch, so it is set whether or not the route has a
        // subnetwork.
        Integer subnetId = route.getSubnetId();
        runtimeParameters.setVariableNewValue(SUBNET_ID_PROPNAME, integerIdToStringId(subnetId));

        // Destination and netmask are taken from the route's subnetwork: its address and its mask.
        if (subnetId != null) {
            Subnetwork subnet = dcm.findSubnetwork(subnetId);
            runtimeParameters.setVariableNewValue(DESTINATION_PROPNAME, subnet.getIpaddress());
            runtimeParameters.setVariableNewValue(NETMASK_PROPNAME, subnet.getNetmask());
        }
        else {
            // Without a subnetwork both outputs are still written, explicitly as null, so every
            // run sets the same five outputs.
            runtimeParameters.setVariableNewValue(DESTINATION_PROPNAME, null);
            runtimeParameters.setVariableNewValue(NETMASK_PROPNAME, null);
        }
    }

    /**
     * Read-only lookup, so there is nothing to roll back.
     */
    public void undoIt(ParameterStack runtimeParameters) throws DeploymentException {
    }

    // property names for the input and output parameters
    public static final String ROUTE_ID_PROPNAME = "Route ID";
    public static final String GATEWAY_PROPNAME = "Gateway";
    public static final String NET_ITF_ID_PROPNAME = "Network Interface ID";
    public static final String SUBNET_ID_PROPNAME = "Subnetwork ID";
    public static final String DESTINATION_PROPNAME = "Destination";
    public static final String NETMASK_PROPNAME = "Net Mask";
}

package com.quasavio.kanaha.de.javaplugin.datacentermodel;

import com.quasavio.kanaha.datacentermodel.DeploymentEngineUC;
import com.quasavio.kanaha.datacentermodel.Router;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.de.DeploymentException;
import com.quasavio.kanaha.de.ParameterStack;

/**
 * <br><b>Given a router Id, find the data center model router.</b>
 * 
 */
public class FindRouter extends BaseDcmDriver {

    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n" + "5724-F75\n" + "(C) Copyright IBM Corp.  2003, 2004\n" + "All Rights Reserved\n" + "US Government Users Restricted Rights -" + "Use, duplication or \n" + "disclosure restricted by GSA ADP Schedule " + "Contract with IBM Corp.";

    public FindRouter() throws DeploymentException {
        super();
    }


    /**
     * doIt() does the following:gets the router id as input converts it to
     * integer type invokes findRouter api of DeploymentEngineUC ,based on the return
     * value finds router name, router is isFailed and isMaintained values sets
     * runtime parameters to the values
     * 
     * @param runTimeParameters
     * @throws DeploymentException
     */
    public void doIt(ParameterStack runtimeParameters) throws DeploymentException {
        // get Router Id and convert it to integer type
        int routerId = stringToInt(runtimeParameters.getVariableNewValue(ROUTER_ID_PROPNAME));

        DeploymentEngineUC dcm = UCFactory.newDeploymentEngineUC();
        // The router id must name an existing router, since its fields are read without a check.
        Router router = dcm.findRouter(routerId);

        // Set the values for Name, Maintenance and Failed parameters
        runtimeParameters.setVariableNewValue(NAME_PROPNAME, router.getName());
        // Concatenating with "" turns the flags into their text form, for example "true" or
        // "false" for a boolean.
        runtimeParameters.setVariableNewValue(IS_IN_MAINTENANCE_PROPNAME, "" + router.isInMaintenance());
        runtimeParameters.setVariableNewValue(IS_FAILED_PROPNAME, "" + router.isFailed());
        // The management address is a separate model query keyed by the same router id, not a
        // field of the Router object.
        runtimeParameters.setVariableNewValue(MGMT_IPADDRESS_PROPNAME, dcm.findManagementIpaddress(routerId));
    }

    /**
     * Do nothing these are read-only operations
     * @param runTimeParameters
     * @throws DeploymentException
     */
    public void undoIt(ParameterStack runtimeParameters) throws DeploymentException {
    }

    // property names for the input and output parameters
    public static final String ROUTER_ID_PROPNAME = "Router ID";
    /**
     * The driver reads and writes stack variables by these exact names.
     */
    public static final String NAME_PROPNAME = "Name";
    public static final String IS_FAILED_PROPNAME = "Is Failed";
    public static final String IS_IN_MAINTENANCE_PROPNAME = "Is In Maintenance";
    public static final String MGMT_IPADDRESS_PROPNAME = "Management IP Address";
}

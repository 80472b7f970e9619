/*
 * Given a server ID, loads the server from the data center model and writes its cluster, name,
 * pool, failed and maintenance flags and management IP address to the parameter stack. It then
 * scans the server's NICs for the managed one, and its network interfaces for a managed and an
 * unmanaged one, and writes those IDs too. All lookups go through one deployment engine service
 * object created per call.
 */
package com.quasavio.kanaha.de.javaplugin.datacentermodel;

import com.quasavio.kanaha.datacentermodel.DeploymentEngineUC;
import com.quasavio.kanaha.datacentermodel.NetworkInterface;
import com.quasavio.kanaha.datacentermodel.Nic;
import com.quasavio.kanaha.datacentermodel.Server;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.de.DeploymentException;
import com.quasavio.kanaha.de.ParameterStack;

import java.util.Collection;
import java.util.Iterator;

/**
 * Given server Id, find the data for the server from data center model.
 * 
 */
public class FindServer extends BaseDcmDriver {

    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n" + "5724-F75\n" + "(C) Copyright IBM Corp.  2003, 2004\n" + "All Rights Reserved\n" + "US Government Users Restricted Rights -" + "Use, duplication or \n" + "disclosure restricted by GSA ADP Schedule " + "Contract with IBM Corp.";

    public FindServer() throws DeploymentException {
        super();
    }

    public void doIt(ParameterStack runtimeParameters) throws DeploymentException {

        // The server ID arrives as a string and is converted to an int before any lookup.
        int serverId = stringToInt(runtimeParameters.getVariableNewValue(SERVER_ID_PROPNAME));
        DeploymentEngineUC dcm = UCFactory.newDeploymentEngineUC();
        Server server = dcm.findServer(serverId);

        runtimeParameters.setVariableNewValue(CLUSTER_ID_PROPNAME, integerIdToStringId(server.getClusterId()));
        runtimeParameters.setVariableNewValue(NAME_PROPNAME, server.getName());
        runtimeParameters.setVariableNewValue(POOL_ID_PROPNAME, integerIdToStringId(server.getPoolId()));
        runtimeParameters.setVariableNewValue(IS_FAILED_PROPNAME, "" + server.isFailed());
        runtimeParameters.setVariableNewValue(IS_IN_MAINTENANCE_PROPNAME, "" + server.isInMaintenance());
        // The management IP is looked up by the server ID, not through the server object.
        runtimeParameters.setVariableNewValue(MGMT_IPADDRESS_PROPNAME, dcm.findManagementIpaddress(serverId));

        // retrieve the server's management NIC ID
        Integer nicId = null;
        Collection nics = dcm.findNicsBySystemId(server.getId());
        // The loop stops at the first managed NIC. If no NIC is managed, nicId stays null and is
        // passed to integerIdToStringId as null.
        for (Iterator iterNic = nics.iterator(); iterNic.hasNext();) {
            Nic nic = (Nic) iterNic.next();
            if (nic.isManaged()) {
                nicId = nic.getIntegerId();
                break;
            }
        }
        runtimeParameters.setVariableNewValue(NIC_ID_PROPNAME, integerIdToStringId(nicId));

        // retrieve the IDs of the managed and unmanaged network interfaces
        Integer managedNetItfId = null;
        Integer unmanagedNetItfId = null;
        Collection networkInterfaces = dcm.findNetworkInterfacesBySystemId(server.getId());
        // There is no break here, so when several interfaces share the same managed flag, the last
        // one iterated wins. For example, managed interfaces 3 then 8 leave managedNetItfId at 8.
        for (Iterator iterNetworkInterface = networkInterfaces.iterator(); iterNetworkInterface.hasNext();) {
            NetworkInterface netInterface = (NetworkInterface) iterNetworkInterface.next();
            if (netInterface.isManaged()) {
                // The int ID is boxed so that null can stand for no interface of that kind.
                managedNetItfId = new Integer(netInterface.getId());
            }
            else {
                unmanagedNetItfId = new Integer(netInterface.getId());
            }
        }
        runtimeParameters.setVariableNewValue(MANAGED_NETITF_ID_PROPNAME, integerIdToStringId(managedNetItfId));
        runtimeParameters.setVariableNewValue(UNMANAGED_NETITF_ID_PROPNAME, integerIdToStringId(unmanagedNetItfId));
    }

    // property names for the input and output parameters
    public static final String SERVER_ID_PROPNAME = "Server ID";
    public static final String NAME_PROPNAME = "Name";
    public static final String CLUSTER_ID_PROPNAME = "Cluster ID";
    public static final String POOL_ID_PROPNAME = "Pool ID";
    public static final String IS_FAILED_PROPNAME = "Is Failed";
    public static final String IS_IN_MAINTENANCE_PROPNAME = "Is In Maintenance";
    public static final String MGMT_IPADDRESS_PROPNAME = "Management IP Address";
    public static final String NIC_ID_PROPNAME = "NIC ID";
    public static final String MANAGED_NETITF_ID_PROPNAME = "Managed Network Interface ID";
    public static final String UNMANAGED_NETITF_ID_PROPNAME = "Unmanaged Network Interface ID";
}

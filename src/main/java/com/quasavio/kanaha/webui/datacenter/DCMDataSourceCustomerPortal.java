package com.quasavio.kanaha.webui.datacenter;

import com.quasavio.kanaha.datacentermodel.Application;
import com.quasavio.kanaha.datacentermodel.Cluster;
import com.quasavio.kanaha.datacentermodel.Failable;
import com.quasavio.kanaha.datacentermodel.LoadBalancer;
import com.quasavio.kanaha.datacentermodel.Maintainable;
import com.quasavio.kanaha.datacentermodel.Server;
import com.quasavio.kanaha.datacentermodel.Subnetwork;
import com.quasavio.kanaha.datacentermodel.Switch;
import com.quasavio.kanaha.datacentermodel.Vlan;

/**
 * The DCMDataSource allows instances of DCM objects, along with
 * some UI-only objects, to be used as a UI data source.
 * This special version computes the statuses for the customer portal.
 * 
 * <p>It binds to the following internal names:</p>
 * <ul>
 *  <li>DCM objects: bound to the name of their object type</li>
 *  <li>deviceModelCategory: bound to the internal type <code>deviceModelCategory</code></li>
 *  <li>softwareCategory: bound to the internal type <code>softwareProductCategory</code></li>
 * </ul>
 */
public class DCMDataSourceCustomerPortal extends DCMDataSource {

    public static final String IBM_COPYRIGHT =
        "Licensed Materials - Property of Fabrikam\n"
            + "5724-F75\n"
            + "(C) Copyright Fabrikam Ltd.  2003, 2004\n"
            + "All Rights Reserved\n"
            + "US Government Users Restricted Rights -"
            + "Use, duplication or \ndisclosure restricted by GSA ADP "
            + "Schedule Contract with Fabrikam Ltd.";

    public String getStatus(Object obj, boolean bulk) {
        if ((obj instanceof Server) && (((Server) obj).getLockedUntil() != null)) {
            return STATUS_IN_TRANSITION;
        }

        if ((obj instanceof Failable) && (((Failable) obj).isFailed())) {
            return STATUS_FAILED;
        }

        if ((obj instanceof Maintainable) && bulk && ((Maintainable) obj).isInMaintenance()) {
            return STATUS_OFF_LINE;
        }
        if (obj instanceof Server) {
            Server server = (Server) obj;
            if (server.getPoolId() != null) {
                return server.getClusterId() == null ? STATUS_AVAILABLE : STATUS_ASSIGNED;
            } else if (server.getDedicatedClusterId() != null) {
                return server.getClusterId() == null ? STATUS_UNKNOWN : STATUS_DEDICATED;
            }

            return STATUS_UNKNOWN;
        } else if (obj instanceof Cluster) {
            return ((Cluster) obj).isManaged() ? STATUS_NORMAL : STATUS_NOT_MANAGED;
        } else if (obj instanceof LoadBalancer) {
            return ((LoadBalancer) obj).isFailed() ? STATUS_FAILED : STATUS_IN_SERVICE;
        } else if ((obj instanceof Application) || (obj instanceof Subnetwork) || (obj instanceof Switch) || (obj instanceof Vlan)) {
            return STATUS_NORMAL;
        }
        return super.getStatus(obj, bulk);
    }

}

/*
 * Loads a power unit by the id under "Power Unit ID" and writes its name, its management IP
 * address, the id of one of its NICs and the ids of one managed and one unmanaged network
 * interface. The NIC and interface ids start as null and are filled from collections looked up by
 * the power unit's own id. When a collection yields nothing, null is handed to integerIdToStringId
 * for that key.
 */
package com.quasavio.kanaha.de.javaplugin.datacentermodel;

import com.quasavio.kanaha.datacentermodel.DeploymentEngineUC;
import com.quasavio.kanaha.datacentermodel.NetworkInterface;
import com.quasavio.kanaha.datacentermodel.Nic;
import com.quasavio.kanaha.datacentermodel.PowerUnit;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.de.DeploymentException;
import com.quasavio.kanaha.de.ParameterStack;

import java.util.Collection;
import java.util.Iterator;

public class FindPowerUnit extends BaseDcmDriver {

    public    static final String IBM_COPYRIGHT =
        "Licensed Materials - Property of IBM\n"
      + "5724-F75\n"
      + "(C) Copyright IBM Corp.  2003, 2004\n"
      + "All Rights Reserved\n"
      + "US Government Users Restricted Rights -"
      + "Use, duplication or \n"
      + "disclosure restricted by GSA ADP Schedule "
      + "Contract with IBM Corp.";

    public static final String POWER_UNIT_ID_PROPNAME = "Power Unit ID";
    public static final String NAME_PROPNAME = "Name";
    public static final String MGMT_IPADDRESS_PROPNAME = "Management IP Address";
    public static final String NIC_ID_PROPNAME = "NIC ID";
    public static final String MANAGED_NETITF_ID_PROPNAME = "Managed Network Interface ID";
    public static final String UNMANAGED_NETITF_ID_PROPNAME = "Unmanaged Network Interface ID";

    public FindPowerUnit()  throws DeploymentException {

    }

    public void doIt( ParameterStack runtimeParameters ) throws DeploymentException  {

        int powerUnitId
            = stringToInt(runtimeParameters.getVariableNewValue(
                POWER_UNIT_ID_PROPNAME));

        DeploymentEngineUC dcm = UCFactory.newDeploymentEngineUC();

        PowerUnit powerUnit = dcm.findPowerUnit(powerUnitId);

        runtimeParameters.setVariableNewValue(
                NAME_PROPNAME,
                powerUnit.getName());

        // The management address comes from a separate engine call keyed by the parsed input id,
        // not from the loaded record or its interfaces.
        runtimeParameters.setVariableNewValue(
                MGMT_IPADDRESS_PROPNAME,
                dcm.findManagementIpaddress(powerUnitId));

        Integer nicId = null;

        Collection nics = dcm.findNicsBySystemId(powerUnit.getId());
        Iterator iterNic = nics.iterator();

        // Only the first NIC from the collection is used and any others are ignored, so with
        // several NICs the result depends on the collection's iteration order.
        if (iterNic.hasNext()) {
            nicId = new Integer(((Nic) iterNic.next()).getId());
        }

        runtimeParameters.setVariableNewValue(
                NIC_ID_PROPNAME,
                integerIdToStringId(nicId));

        Integer managedNetItfId = null;
        Integer unmanagedNetItfId = null;

        Collection networkInterfaces
            = dcm.findNetworkInterfacesBySystemId(powerUnit.getId());
        Iterator iterNetworkInterface = networkInterfaces.iterator();

        // Each interface overwrites the slot for its kind, so the last managed and the last
        // unmanaged one win. For interfaces managed 5, unmanaged 7, managed 9, the outputs are 9
        // and 7.
        while (iterNetworkInterface.hasNext()) {

            NetworkInterface netInterface
                = (NetworkInterface) iterNetworkInterface.next();

            if (netInterface.isManaged()) {
                managedNetItfId = new Integer(netInterface.getId());
            }

            else {
                unmanagedNetItfId = new Integer(netInterface.getId());
            }

        }

        // Both ids are written even if the loop never set them, so a kind with no interface is
        // passed on as integerIdToStringId(null).
        runtimeParameters.setVariableNewValue(
                MANAGED_NETITF_ID_PROPNAME,
                integerIdToStringId(managedNetItfId));

        runtimeParameters.setVariableNewValue(
                UNMANAGED_NETITF_ID_PROPNAME,
                integerIdToStringId(unmanagedNetItfId));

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

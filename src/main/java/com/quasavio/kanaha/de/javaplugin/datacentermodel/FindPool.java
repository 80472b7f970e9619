/*
 * Reads a pool id from "Pool ID", loads the spare pool with that id and writes the pool's name and
 * VLAN id into the parameter stack. The pool id is only read, never written back, and undoIt
 * leaves the data center untouched.
 */
package com.quasavio.kanaha.de.javaplugin.datacentermodel;

import com.quasavio.kanaha.datacentermodel.DeploymentEngineUC;
import com.quasavio.kanaha.datacentermodel.SparePool;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.de.DeploymentException;
import com.quasavio.kanaha.de.ParameterStack;

public class FindPool extends BaseDcmDriver {

    public    static final String IBM_COPYRIGHT =
        "Licensed Materials - Property of IBM\n"
      + "5724-F75\n"
      + "(C) Copyright IBM Corp.  2003, 2004\n"
      + "All Rights Reserved\n"
      + "US Government Users Restricted Rights -"
      + "Use, duplication or \n"
      + "disclosure restricted by GSA ADP Schedule "
      + "Contract with IBM Corp.";

    public static final String POOL_ID_PROPNAME = "Pool ID";
    public static final String NAME_PROPNAME = "Name";
    /**
     * Output key with the same name as the VLAN output of FindNic and FindNetbootMACAddress.
     */
    public static final String VLAN_ID_PROPNAME = "VLAN ID";

    public FindPool()  throws DeploymentException {

    }

    public void doIt( ParameterStack runtimeParameters ) throws DeploymentException  {

        int poolId
            = stringToInt(runtimeParameters.getVariableNewValue(
                POOL_ID_PROPNAME));

        DeploymentEngineUC dcm = UCFactory.newDeploymentEngineUC();

        // Both outputs are read from this single record.
        SparePool sparePool = dcm.findSparePool(poolId);

        runtimeParameters.setVariableNewValue(
                NAME_PROPNAME,
                sparePool.getName());

        // The VLAN id is converted with the base-class helper integerIdToStringId, the same
        // conversion used for the other ids these drivers write.
        runtimeParameters.setVariableNewValue(
                VLAN_ID_PROPNAME,
                integerIdToStringId(sparePool.getVlanId()));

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

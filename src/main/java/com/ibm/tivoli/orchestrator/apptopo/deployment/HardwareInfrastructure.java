/*
 * Contract for deployment-plan hardware entries that expose the data-center model object behind
 * them and that object's id as a boxed Integer; no implementation is given here.
 */
package com.ibm.tivoli.orchestrator.apptopo.deployment;

import com.quasavio.kanaha.datacentermodel.DcmObject;

/**
 * HardwareInfrastructure represents a physical system or a datacenter in the 
 * deployment plan
 */

public interface HardwareInfrastructure {
    public static final String IBM_COPYRIGHT = 
    "Licensed Materials - Property of IBM\n" +
    "5724-F75\n" +
    "(C) Copyright IBM Corp.  2003, 2004\n" +
    "All Rights Reserved\n" +
    "US Government Users Restricted Rights -"+
    "Use, duplication or \n" +
    "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    abstract public DcmObject getDcmObject();

    abstract public Integer getDcmObjectId();

}

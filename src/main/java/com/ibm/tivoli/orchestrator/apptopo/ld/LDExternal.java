/*
 * A logical deployment node whose only hostable module type is EXTERNAL.
 * LogicalDeployment.hostModuleInExternalNode creates a new one for each module it places there.
 */
package com.ibm.tivoli.orchestrator.apptopo.ld;

import com.ibm.tivoli.orchestrator.apptopo.constants.ModuleType;

public class LDExternal extends LogicalDeploymentNode {

    /**
     * The copyright notice
     */
    public static final String IBM_COPYRIGHT =
        "Licensed Materials - Property of IBM\n" +
        "5724-F75\n" +
        "(C) Copyright IBM Corp.  2003, 2004\n" +
        "All Rights Reserved\n" +
        "US Government Users Restricted Rights -Use, duplication or \n" +
        "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	public LDExternal() {
		super();
	}
	
	/**
	 * Builds a new single-element array on each call.
	 */
	public ModuleType[] getHostedModuleTypes(){
		return new ModuleType[]{ModuleType.EXTERNAL};
	}
	
	public String toString() {
		return "\tLDExternal - hosts " + hostedApplicationModules;
	}

}

/*
 * Models an IP system outside the managed topology. It starts with EXTERNAL as its only hosted
 * module type, and reports itself as external, not a server and not taking part in routing.
 */
package com.ibm.tivoli.orchestrator.apptopo.template;

import com.ibm.tivoli.orchestrator.apptopo.constants.ModuleType;

/**
 * NttExternalSystem represents a client, DNS server or such.
 */
public class NttExternalSystem extends NttIpSystem {

    public final static String IBM_COPYRIGHT = "Licensed Materials - Property of Examplesoft Inc." +
                    "\n5724-F75" + "\n(C) Copyright Examplesoft Inc.  2003, 2004" + "\nAll Rights Reserved" + "\nUS Government Users Restricted Rights -" +
                    "Use, duplication or " + "\ndisclosure restricted by GSA ADP Schedule Contract with Examplesoft Inc.";

	public NttExternalSystem(String name) {    
	    super(name);
		// Seeding the list makes canHostModuleTypes true for an array holding just EXTERNAL, until
		// more types are added through addHostedModuleType.
		this.hostedModuleTypes.add(ModuleType.EXTERNAL);
	}

    public boolean isExternal() {
        return true;
    }

    public boolean isServer() {
        return false;
    }

    public boolean supportsRoutes() {
        return false;
    }
}

/*
 * Models a server IP system: not external, a server, and part of routing. Unlike load balancers
 * and external systems, it starts with no hosted module types, so each must be added through
 * addHostedModuleType.
 */
package com.ibm.tivoli.orchestrator.apptopo.template;

public class NttServer extends NttIpSystem {

    public final static String IBM_COPYRIGHT = "Licensed Materials - Property of Examplesoft Inc." +
            "\n5724-F75" + "\n(C) Copyright Examplesoft Inc.  2003, 2004" + "\nAll Rights Reserved" + "\nUS Government Users Restricted Rights -" +
            "Use, duplication or " + "\ndisclosure restricted by GSA ADP Schedule Contract with Examplesoft Inc.";

    public NttServer(String name) {
        super(name);
    }

	public boolean isExternal() {
		return false;
	}

	public boolean isServer() {
		return true;
	}

	public boolean supportsRoutes() {
		return true;
	}
}

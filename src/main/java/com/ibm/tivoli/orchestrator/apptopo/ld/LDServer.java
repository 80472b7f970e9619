/*
 * A machine node whose software stack is derived from the modules it hosts. With a single module,
 * the stack is that module's chosen hosting chain. Otherwise the chains of all hosted modules are
 * merged in hosting order, without repeats.
 */
package com.ibm.tivoli.orchestrator.apptopo.ld;

import com.ibm.tivoli.orchestrator.apptopo.ApplicationModule;

public class LDServer extends LogicalDeploymentNode {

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

	public LDServer() {
		super();
	}

    public SoftwareHostingChain getModulesStack() {
        // With exactly one module, its chosen chain is returned as is, with no merge. With none,
        // the merge returns null.
        if (hostedApplicationModules.size() == 1) {
            return ((HostedModule)hostedApplicationModules.get(0)).getChosenHostingChain();
        }
        return combineHostingChains();
    }

    /**
     * Method combines hosting chains for all hosted modules together.  
     * It is important to leave the custom ordering among them.
     *  
     * @return combined hosting chain
     */
    private SoftwareHostingChain combineHostingChains() {
        // Remains null if no hosted module has a non-empty chain, in which case null is returned.
        SoftwareHostingChain combinedHostingChain = null;
        for(int i = 0; i < hostedApplicationModules.size(); i++) {
            HostedModule hostedModule = (HostedModule) hostedApplicationModules.get(i);
            SoftwareHostingChain chosenHostingChain = hostedModule.getChosenHostingChain();
            if (chosenHostingChain != null && chosenHostingChain.size() != 0) {
                // Later chains contribute only modules not yet present, in their own order, so the
                // first chain's order is kept. Example: chains OS, S, A and OS, S, B give OS, S, A
                // and then B.
                if (combinedHostingChain != null) {
                    ApplicationModule[] modules = chosenHostingChain.getModules();
                    for (int j = 0; j < modules.length; j++) {
                        ApplicationModule module = modules[j];
                        if (!combinedHostingChain.contains(module)) {
                            combinedHostingChain.add(module);
                        }
                    }
                }
                else {
                    // The first non-empty chain is copied into a new chain, so adding later
                    // modules does not alter the hosted module's own chain.
                    combinedHostingChain = new SoftwareHostingChain();
                    combinedHostingChain.addAll(chosenHostingChain);
                }
            }
        }
        return combinedHostingChain;
    }

    public String toString() {
		return "LDServer hosts " + hostedApplicationModules;
	}
}

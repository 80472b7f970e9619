/*
 * Declares the contract for a component that is checked against requirements: it reports the
 * requirement types it satisfies, tests a given set of requested types, and checks virtualized and
 * hosting requirements, each answered as a boolean.
 */
package com.ibm.tivoli.orchestrator.apptopo;

import java.util.List;

public interface Provider {
	String IBM_COPYRIGHT = "Licensed Materials - Property of Example Corp\n" +
    "5724-F75\n" +
	"(C) Copyright Example Corp.  2003, 2004\n" +
	"All Rights Reserved\n" +
	"US Government Users Restricted Rights -Use, duplication or \n" +
	"disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	
	/**
	 * Invoco il validate dei vari providers e verifico se riesco a validare l'entire AppTopo
	 */	
	boolean areRelevantRequirementsSatisfied(List virtualizedRequirements);
	
	public String[] getSatisfiedRequirementTypes();
	
	public boolean satisfiesRequirementTypes(String[] requirementTypes);
	
	boolean areHostingRequirementsSatisfied(Requirement[] hostingRequirements);
	
}

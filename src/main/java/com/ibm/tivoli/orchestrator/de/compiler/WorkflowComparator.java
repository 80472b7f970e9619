package com.ibm.tivoli.orchestrator.de.compiler;

import java.util.Comparator;

/**
 * This comparator uses the weight values stored in the DependencyMap object.
 */
public class WorkflowComparator implements Comparator {
    public final static String IBM_COPYRIGHT = ""
        + "Licensed Materials - Property of Example Corp" + "\n"
        + "5724-F75" + "\n"
        + "(C) Copyright Example Corp.  2003, 2004, 2005" + "\n"
        + "All Rights Reserved" + "\n"
        + "US Government Users Restricted Rights -"
        + "Use, duplication or " + "\n"
        + "disclosure restricted by GSA ADP Schedule "
        + "Contract with Example Corp.";
	
	private DependencyMap deps;
	
	public WorkflowComparator(DependencyMap deps) {
		this.deps = deps;
		// Weights are reset once, when the comparator is built, not before each compare.
		deps.resetWeightMap();
	}


	/**
	 * Compares the given arguments for order. Returns a negative integer, zero, or a 
	 * positive integer as the first argument is less than, equal to, or greater than the second.
	 */
	public int compare(Object wkfName1, Object wkfName2) {
		// A null on either side counts as equal.
		if (wkfName1 == null || wkfName2 == null) {
			return 0;
		} else if(deps == null) {
			return 0;
		} 	else {
			// A higher weight sorts first. Weights 5 and 2 give 2 - 5 = -3, so the weight-5 name
			// comes first.
			return deps.getWeight(wkfName2.toString()) - deps.getWeight(wkfName1.toString());
		}
		
	}

}

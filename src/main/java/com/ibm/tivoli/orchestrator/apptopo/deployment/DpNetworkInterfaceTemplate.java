/*
 * Describes one network interface on a DpSubnet and records which logical clusters a server using
 * it is enrolled in. Each cluster is kept once, in the order first enrolled.
 */
package com.ibm.tivoli.orchestrator.apptopo.deployment;

import java.util.ArrayList;
import java.util.List;

/**
 * Network interface template.
 * It maintains list of <code>DpLogicalCluster</code> server
 * represented by this <code>DpNetworkInterfaceTemplate</code> 
 * would be enrolled in.
 *
 */
public class DpNetworkInterfaceTemplate {
    public static final String IBM_COPYRIGHT =
            "Licensed Materials - Property of IBM\n" +
            "5724-F75\n" +
            "(C) Copyright IBM Corp.  2003, 2004\n" +
            "All Rights Reserved\n" +
            "US Government Users Restricted Rights -" +
            "Use, duplication or \ndisclosure restricted by GSA ADP Schedule " +
            "Contract with IBM Corp.";

	private DpSubnet subnet;
	/**
	 * Package-private, so code in this package can modify the list directly without the duplicate
	 * check.
	 */
	List logicalClusters = new ArrayList();

	public DpSubnet getSubnet() {
		return subnet;
	}

	public void setSubnet(DpSubnet subnet) {
		this.subnet = subnet;
	}

	public void addLogicalClusterEnrolment(DpLogicalCluster logicalCluster) {
		// DpLogicalCluster does not override equals, so only the same instance counts as a
		// duplicate.
		if(!logicalClusters.contains(logicalCluster))
			logicalClusters.add(logicalCluster);
	}


	public DpLogicalCluster[] getEnrolledInLogicalClusters() {
		// Returns a new array copy of the enrolments.
		return (DpLogicalCluster[]) logicalClusters.toArray(new DpLogicalCluster[logicalClusters.size()]);
	}
}

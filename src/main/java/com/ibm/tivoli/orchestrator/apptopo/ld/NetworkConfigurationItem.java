package com.ibm.tivoli.orchestrator.apptopo.ld;

import com.ibm.tivoli.orchestrator.apptopo.LogicalDeploymentException;
import com.ibm.tivoli.orchestrator.apptopo.Property;
import com.quasavio.kanaha.util.exception.ErrorCode;

/**
 * The class represents the configuration of network traffic from one
 * logicalNode to another. It can have properties associated with it.
 */
public class NetworkConfigurationItem implements ConfigurationItem {
	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n" //$NON-NLS-1$
			+ "5724-F75\n" //$NON-NLS-1$
			+ "(C) Copyright IBM Corp.  2003, 2004\n" //$NON-NLS-1$
			+ "All Rights Reserved\n" //$NON-NLS-1$
			+ "US Government Users Restricted Rights -Use, duplication or \n" //$NON-NLS-1$
			+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	/**
	 * Source and destination are never null after construction, so equals and hashCode need no
	 * null checks.
	 */
	private LogicalDeploymentNode source;
	private LogicalDeploymentNode destination;

	private String name;

	private Property[] properties;

	/**
	 * Create a NetworkConfiguration item between the source and destination
	 * node.
	 * 
	 * @param source
	 * @param destination
	 * @param properties
	 * @throws LogicalDeploymentException
	 */
	public NetworkConfigurationItem(LogicalDeploymentNode source,
			LogicalDeploymentNode destination, Property[] properties)
			throws LogicalDeploymentException {

		// Source is checked first, so if both ends are null the source error code is the one
		// reported.
		if (source == null)
			throw new LogicalDeploymentException(
					ErrorCode.COPJEE008EatNullSourceForConfigItem);
		if (destination == null)
			throw new LogicalDeploymentException(
					ErrorCode.COPJEE007EatNullDestinationForConfigItem);

		this.source = source;
		this.destination = destination;

		// The name is fixed here from the names at this moment. A later setName on either node
		// does not change it. Nodes named "web" and "db" give "web->db".
		this.name = source.getName() + "->" + destination.getName(); //$NON-NLS-1$

		// The array is stored as given and may be null; getProperties returns this same array.
		this.properties = properties;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.tivoli.orchestrator.apptopo.ld.ConfigurationItem#getSource()
	 */
	public LogicalDeploymentNode getSource() {
		return source;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.ibm.tivoli.orchestrator.apptopo.ld.ConfigurationItem#getDestination()
	 */
	public LogicalDeploymentNode getDestination() {
		return destination;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.ibm.tivoli.orchestrator.apptopo.ld.ConfigurationItem#getProperties()
	 */
	public Property[] getProperties() {
		return properties;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.tivoli.orchestrator.apptopo.ld.ConfigurationItem#getName()
	 */
	public String getName() {
		return name;
	}

	/**
	 * Return the identity string of the configuration item
	 * 
	 * @return identity string
	 */
	public String toString() {
		return "NetworkConfigurationItem{" + source + " -> " + destination //$NON-NLS-1$ //$NON-NLS-2$
				+ "properties: " + properties + "}"; //$NON-NLS-1$ //$NON-NLS-2$
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(Object o) {
		if (this == o)
			return true;
		// Also returns false for null, because instanceof is false for null.
		if (!(o instanceof NetworkConfigurationItem))
			return false;

		// Properties and name are ignored, and direction counts, so A->B does not equal B->A.
		NetworkConfigurationItem networkConfigurationItem = (NetworkConfigurationItem) o;
		// Equivalence of source and destination only
		return ((destination.equals(networkConfigurationItem.destination)) && (source
				.equals(networkConfigurationItem.source)));
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#hashCode()
	 */
	public int hashCode() {
		// Based on source and destination only, consistent with equals
		int result = source.hashCode();
		// With a source hash of 2 and a destination hash of 5 this gives 37 * 2 + 5 = 79, and
		// reversed it gives 37 * 5 + 2 = 187, matching the direction-sensitive equals.
		result = 37 * result + destination.hashCode();
		return result;
	}

}

package com.quasavio.kanaha.de.javaplugin.datacentermodel;

import com.quasavio.kanaha.datacentermodel.DeploymentEngineUC;
import com.quasavio.kanaha.datacentermodel.Resource;
import com.quasavio.kanaha.datacentermodel.ResourceAllocation;
import com.quasavio.kanaha.datacentermodel.ResourceType;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.de.DeploymentException;
import com.quasavio.kanaha.de.ParameterStack;

import java.util.Collection;
import java.util.Iterator;

import org.apache.log4j.Logger;

/**
 * JavaPlugin that finds the first resource allocation of a given resource type
 * for a server in the DCM.
 * 
 * Server id, resource allocation id and resource id are treated as integer
 * ids.
 */
public class GetResourceAllocation extends BaseDcmDriver {
	public final static String IBM_COPYRIGHT = "Licensed Materials - Property of Acme Vendor\n"
			+ "5724-F75\n"
			+ "(C) Copyright Acme Vendor  2003, 2004\n"
			+ "All Rights Reserved\n"
			+ "US Government Users Restricted Rights -Use, duplication or \n"
			+ "disclosure restricted by GSA ADP Schedule Contract with Acme Vendor";

	private static Logger log = Logger.getLogger(GetResourceAllocation.class
			.getName());

	public static final String SERVER_ID_PROPNAME = "Server ID";

	public static final String TYPE_PROPNAME = "Type";

	public static final String RESOURCE_ALLOCATION_ID_PROPNAME = "Resource Allocation ID";

	public static final String HOW_MANY_PROPNAME = "How Many";

	public static final String SIZE_PROPNAME = "Size";

	public static final String GROUP_NAME_PROPNAME = "Group Name";

	public static final String RESOURCE_ID_PROPNAME = "Resource ID";

	/**
	 * No-arg constructor
	 * 
	 * @throws DeploymentException
	 */
	public GetResourceAllocation() throws DeploymentException {
	}

	/**
	 * doIt. Gets server ID and type from parameter stack.
	 * Commit not needed. Sets values for id, how many, size, group name, and
	 * resource ID in parameter stack.
	 * 
	 * @param runtimeParameters
	 *            current values of the parameters
	 * @throws DeploymentException
	 */
	public void doIt(ParameterStack runtimeParameters)
			throws DeploymentException {

		// Extract input parameters
		int serverId = stringToInt(runtimeParameters
				.getVariableNewValue(SERVER_ID_PROPNAME));
		String type = runtimeParameters.getVariableNewValue(TYPE_PROPNAME);

		// Initialize return parameters
		DeploymentEngineUC dcm = UCFactory.newDeploymentEngineUC();
		// The type name is resolved to a ResourceType, and its id filters the allocations for this
		// server.
		Collection resourceAllocations = dcm
				.findResourceAllocationsByResourceTypeAndServer(ResourceType
						.getResourceType(type).getId(), serverId);
		// These defaults are returned when no allocation matches: both ids -1, count 0, size 0 and
		// an empty group name.
		int resourceAllocationId = -1;
		int howMany = 0;
		double size = 0;
		String groupName = "";
		int resourceId = -1;

		// If at least 1 element, initialize return parameters
		Iterator resourceAllocationsIter = resourceAllocations.iterator();
		// Only the first allocation the finder returns is used, and any others are ignored.
		if (resourceAllocationsIter.hasNext()) {

			// Get first resource allocation
			ResourceAllocation resourceAllocation = (ResourceAllocation) resourceAllocationsIter
					.next();

			// Initialize resource allocation related return parameters
			resourceAllocationId = resourceAllocation.getId();
			howMany = resourceAllocation.getHowMany();
			size = resourceAllocation.getSize();
			groupName = resourceAllocation.getGroupName();

			// Find the resource allocated to the resource allocation
			Collection resources = dcm
					.findResourcesByResourceAllocation(resourceAllocationId);
			Iterator resourcesIter = resources.iterator();

			// If at least 1 element, initialize resource related return
			// parameter
			if (resourcesIter.hasNext()) {

				// Get first resource
				Resource resource = (Resource) resourcesIter.next();
				// Only the first resource is taken; resourceId stays -1 when the allocation has no
				// resources.
				resourceId = resource.getId();
			}
			// This is logged only when an allocation was found.
			log.debug("GetResourceAllocation(" + serverId + "," + type + "):"
					+ resourceAllocationId + "," + howMany + "," + size + ","
					+ groupName + "," + resourceId);
		}

		// Return parameters
		runtimeParameters.setVariableNewValue(RESOURCE_ALLOCATION_ID_PROPNAME,
				integerIdToStringId(resourceAllocationId));
		runtimeParameters.setVariableNewValue(HOW_MANY_PROPNAME,
				integerIdToStringId(howMany));
		// Size is a double, so concatenation gives a decimal form, for example 512 becomes "512.0"
		// and the default becomes "0.0".
		runtimeParameters.setVariableNewValue(SIZE_PROPNAME, "" + size);
		runtimeParameters.setVariableNewValue(GROUP_NAME_PROPNAME, groupName);
		runtimeParameters.setVariableNewValue(RESOURCE_ID_PROPNAME,
				integerIdToStringId(resourceId));
	}
}

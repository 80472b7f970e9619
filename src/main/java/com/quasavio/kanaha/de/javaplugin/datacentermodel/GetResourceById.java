package com.quasavio.kanaha.de.javaplugin.datacentermodel;

import com.quasavio.kanaha.datacentermodel.DeploymentEngineUC;
import com.quasavio.kanaha.datacentermodel.Resource;
import com.quasavio.kanaha.datacentermodel.ResourceType;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.de.DeploymentException;
import com.quasavio.kanaha.de.ParameterStack;

import org.apache.log4j.Logger;

/**
 * JavaPlugin that finds a Resource by ID in the DCM We treat GetResourceById
 * as a finder method.
 * 
 * Resource id is treated as integer id.
 */
public class GetResourceById extends BaseDcmDriver {
	public final static String IBM_COPYRIGHT = "Licensed Materials - Property of Acme Vendor\n"
			+ "5724-F75\n"
			+ "(C) Copyright Acme Vendor  2003, 2004\n"
			+ "All Rights Reserved\n"
			+ "US Government Users Restricted Rights -Use, duplication or \n"
			+ "disclosure restricted by GSA ADP Schedule Contract with Acme Vendor";

	private static Logger log = Logger.getLogger(GetResourceById.class
			.getName());

	/**
	 * These names are the parameter stack keys this plugin uses, so renaming one changes which
	 * workflow variable is read or written.
	 */
	public static final String RESOURCE_ID_PROPNAME = "Resource ID";

	public static final String NAME_PROPNAME = "Name";

	public static final String TYPE_PROPNAME = "Type";

	public static final String GROUP_NAME_PROPNAME = "Group Name";

	/**
	 * No-arg constructor
	 * 
	 * @throws DeploymentException
	 */
	public GetResourceById() throws DeploymentException {
	}

	/**
	 * doIt. Gets resource ID from parameter stack. Commit not
	 * needed. Sets values for name, type, and group name in parameter stack.
	 * 
	 * @param runtimeParameters
	 *            current values of the parameters
	 * @throws DeploymentException
	 */
	public void doIt(ParameterStack runtimeParameters)
			throws DeploymentException {
		// The resource id arrives as a string and is parsed to the integer id that findResource
		// takes.
		int resourceId = stringToInt(runtimeParameters
				.getVariableNewValue(RESOURCE_ID_PROPNAME));

		// Initialize return parameters
		DeploymentEngineUC dcm = UCFactory.newDeploymentEngineUC();
		Resource resource = dcm.findResource(resourceId);
		String name = resource.getName();
		// The stored resource type is converted to its ResourceType name so that the Type output
		// is readable text.
		String type = ResourceType.getResourceType(resource.getResourceType())
				.getName();
		String groupName = resource.getGroupName();

		// Return parameters
		log.debug("GetResourceById(" + resourceId + "):" + name + "," + type + "," + groupName);
		// All values are read before any output is set, so if a getter throws, the stack is left
		// unchanged.
		runtimeParameters.setVariableNewValue(NAME_PROPNAME, name);
		runtimeParameters.setVariableNewValue(TYPE_PROPNAME, type);
		runtimeParameters.setVariableNewValue(GROUP_NAME_PROPNAME, groupName);
	}
}

package com.ibm.tivoli.orchestrator.apptopo.ld;

import com.ibm.tivoli.orchestrator.apptopo.Property;
import com.ibm.tivoli.orchestrator.apptopo.Requirement;
import com.ibm.tivoli.orchestrator.apptopo.constants.ModuleType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Base for nodes of a logical deployment. Hosted modules are kept once each and in hosting order,
 * while requirements and properties are kept as added, duplicates included.
 */
public abstract class LogicalDeploymentNode {
	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n" //$NON-NLS-1$
			+ "5724-F75\n" //$NON-NLS-1$
			+ "(C) Copyright IBM Corp.  2003, 2004\n" //$NON-NLS-1$
			+ "All Rights Reserved\n" //$NON-NLS-1$
			+ "US Government Users Restricted Rights -Use, duplication or \n" //$NON-NLS-1$
			+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	/**
	 * Null when the no-argument constructor is used and setName is never called.
	 */
	protected String name;

	/** nodes under this node */
	protected List childrenNodes = new ArrayList();

	/** building block hosted on this node */
	protected List hostedApplicationModules = new ArrayList();

	private List ldRequirements = new ArrayList();

	/** Device model of this node */
	protected String deviceModel;

	// Optional Properties associated with the LogicalNode
	private List properties = new ArrayList();

	/**
	 * Constructor
	 */
	protected LogicalDeploymentNode() {
	}

	/**
	 * Create a new logical node
	 * 
	 * @param name
	 *            name of the node
	 */
	protected LogicalDeploymentNode(String name) {
		this.name = name;
	}

	/**
	 * Return the node's name
	 * 
	 * @return name of the node
	 */
	public String getName() {
		return name;
	}

	/**
	 * Return the HostedModules added to this node.
	 * 
	 * @return HostedModule[] the dependent hosted items
	 */
	public HostedModule[] getHostedApplicationModules() {
		// Returns a new array, so changing it does not change the modules hosted here.
		return (HostedModule[]) hostedApplicationModules
				.toArray(new HostedModule[hostedApplicationModules.size()]);
	}

	/**
	 * Check whether any module hosted on this node has the given module type.
	 * 
	 * @param moduleType
	 *            the module type to look for
	 * @return true if a hosted module has that type
	 */
	public boolean hostsModuleType(ModuleType moduleType) {
		// Checks in hosting order and stops at the first module whose type equals the argument.
		for (int i = 0; i < hostedApplicationModules.size(); i++) {
			HostedModule hostedModule = (HostedModule) hostedApplicationModules
					.get(i);
			ModuleType type = hostedModule.getApplicationModule()
					.getModuleType();
			if (type.equals(moduleType)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Host a HostedModule on this node (is a dependent of this node)
	 * 
	 * @param hostedModule
	 *            the HostedModule hosted by this node
	 */
	public void host(HostedModule hostedModule) {
		// Uses the modules' equals, so hosting an equal module a second time is ignored.
		if (!hostedApplicationModules.contains(hostedModule))
			hostedApplicationModules.add(hostedModule);
	}

	/**
	 * Return set of hosted ModuleTypes added to this node.
	 * 
	 * @return ModuleType[] array of module types
	 */
	public ModuleType[] getHostedModuleTypes() {
		// One entry per hosted module, so two modules of the same type give that type twice.
		List moduleTypes = new ArrayList();
		for (int i = 0; i < hostedApplicationModules.size(); i++) {
			HostedModule hostedModule = (HostedModule) hostedApplicationModules
					.get(i);
			moduleTypes.add(hostedModule.getApplicationModule().getModuleType());
		}
		return (ModuleType[]) moduleTypes
				.toArray(new ModuleType[moduleTypes.size()]);
	}

	/**
	 * Set name
	 * 
	 * @param name
	 *            name of logical node
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * This method rolls up hardware requirements of this node and all the
	 * components its depends on.
	 * 
	 * @return list of hardware requirements
	 */
	public Requirement[] getHardwareRequirements() {
		List hwdReqs = new ArrayList();
		// Hosted modules contribute in the order they were hosted.
		for (int i = 0; i < hostedApplicationModules.size(); i++) {
			HostedModule hostedModule = (HostedModule) hostedApplicationModules
					.get(i);
			hwdReqs.addAll(Arrays.asList(hostedModule
					.getHardwareRequirements()));
		}

		hwdReqs.addAll(Arrays.asList(getLdHardwareRequirements()));

		return (Requirement[]) hwdReqs.toArray(new Requirement[hwdReqs.size()]);
	}

	/**
	 * Add Requirements to the nodes requirement table
	 * 
	 * @param requirement
	 *            The requirement to add
	 */
	public void addLdRequirement(Requirement requirement) {
		// Any requirement is accepted here; getLdHardwareRequirements returns only those marked as
		// hardware requirements.
		ldRequirements.add(requirement);
	}

	/**
	 * Return hardware Requirements pertaining to the node
	 * 
	 * @return An array of requirements
	 */
	public Requirement[] getLdHardwareRequirements() {
		List hwdReqs = new ArrayList();
		Requirement requirement;
		// Keeps the order in which requirements were added.
		for (int i = 0; i < ldRequirements.size(); i++) {
			requirement = (Requirement) ldRequirements.get(i);
			if (requirement.isHardwareRequirement()) {
				hwdReqs.add(requirement);
			}
		}

		return (Requirement[]) hwdReqs.toArray(new Requirement[hwdReqs.size()]);
	}

	/**
	 * @return Returns the deviceModel.
	 */
	public String getDeviceModel() {
		return deviceModel;
	}

	/**
	 * @param deviceModel
	 *            The deviceModel to set.
	 */
	public void setDeviceModel(String deviceModel) {
		this.deviceModel = deviceModel;
	}

	public void addProperties(List properties) {
		// Appends without removing duplicates; a null list throws NullPointerException.
		this.properties.addAll(properties);
	}

	public void addProperties(Property[] properties) {
		// The array's elements are appended one by one, so later changes to the array do not reach
		// this node.
		this.properties.addAll(Arrays.asList(properties));
	}

	public Property[] getProperties() {
		// Returns a new array in the order the properties were added.
		return (Property[]) properties.toArray(new Property[properties.size()]);
	}

	public void addProperty(Property property) {
		this.properties.add(property);
	}

}

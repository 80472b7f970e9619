/*
 * Base for template nodes, holding a name, a node type fixed at construction, a device model, the
 * module types the node can host, child nodes and properties. The template walks these lists when
 * it matches application modules to nodes. setField resolves a parameterized value through the
 * inherited processParameterizedValue and then maps the "name" and "device-driver" fields,
 * ignoring case; other field names are ignored. The single-item adders for module types, subnodes
 * and properties skip entries already present by equals, but the bulk property adders do not.
 */
package com.ibm.tivoli.orchestrator.apptopo.template;

import com.ibm.tivoli.orchestrator.apptopo.Property;
import com.ibm.tivoli.orchestrator.apptopo.constants.LDTNodeType;
import com.ibm.tivoli.orchestrator.apptopo.constants.ModuleType;
import com.ibm.tivoli.orchestrator.apptopo.exceptions.ValidationException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * This class represent a hostable component of a Logical Deployment Template.
 * A hostable component can be composed of other hostable components.
 */
public abstract class LdtNode extends Parameterizable
{
	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F75\n(C) Copyright IBM Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	protected String name;

	protected LDTNodeType nodeType;

	/**
	 * Filled from the "device-driver" field; toString labels it deviceDriver.
	 */
	protected String deviceModel;

	protected List hostableModuleTypes; // An list holding ModuleType

	protected List subnodes;

	private List properties;
	
	private static final String NAME = "name";
	private static final String DEVICE_DRIVER = "device-driver";
	
	public LdtNode(String name, LDTNodeType nodeType)
	{
		// Every list is created here, so the getters and adders never find a null list.
		this.hostableModuleTypes = new ArrayList();
		this.subnodes = new ArrayList();
		this.properties = new ArrayList();
		this.name = name;
		this.nodeType = nodeType;
	}

	public ModuleType[] getHostableModuleTypes()
	{
		return (ModuleType[]) hostableModuleTypes.toArray(new ModuleType[hostableModuleTypes.size()]);
	}

	public String getName()
	{
		return name;
	}

	public LDTNodeType getNodeType()
	{
		return nodeType;
	}

	public void setName(String str)
	{
		this.name = str;
	}

	public void addHostableModuleType(ModuleType moduleType)
	{
		// Adding a type already present by equals leaves the list unchanged.
		if (!hostableModuleTypes.contains(moduleType)) hostableModuleTypes.add(moduleType);
	}

	public void removeHostableModuleType(ModuleType moduleType)
	{
		hostableModuleTypes.remove(moduleType);
	}

	/**
	 * Declares ValidationException so that overrides such as the cluster's can reject a child;
	 * this base version never throws.
	 */
	public void addSubnode(LdtNode node) throws ValidationException
	{
		if (!subnodes.contains(node)) subnodes.add(node);
	}

	public void removeSubnode(LdtNode node)
	{
		subnodes.remove(node);
		return;
	}

	public LdtNode[] getSubnodes()
	{
		return (LdtNode[]) subnodes.toArray(new LdtNode[subnodes.size()]);
	}

	public List getSubnodesAsList()
	{
		// Returns the internal list itself, so changes made by the caller alter this node's
		// children directly.
		return subnodes;
	}

	public boolean canHost(ModuleType moduleType)
	{
		return hostableModuleTypes.contains(moduleType);
	}

	public String getDeviceModel()
	{
		return deviceModel;
	}

	public void setDeviceModel(String str)
	{
		this.deviceModel = str;
	}

	public String toString()
	{
		// With two hostable types, the output shows "size:2" followed by the list's own text.
		return "LdtNode{" + "name='" + name + "'" + ", nodeType='" + nodeType + "'" + ", deviceDriver='"
				+ deviceModel + "'" + ", hostableModuleTypes="
				+ (hostableModuleTypes == null ? null : "size:" + hostableModuleTypes.size() + hostableModuleTypes)
				+ "}";
	}

	/**
	 * Sets the device driver or the name from a possibly parameterized value.
	 *
	 * @param fieldName
	 * @param value
	 */
	public void setField(String fieldName, String value)
	{
		// The value is resolved before dispatching, so both fields store the resolved text, not
		// the raw parameterized form.
		String realValue = processParameterizedValue(fieldName, value);
		if (DEVICE_DRIVER.equalsIgnoreCase(fieldName))
		{
			setDeviceModel(realValue);
		} else if (NAME.equalsIgnoreCase(fieldName))
		{
			setName(realValue);
		}
	}

	public void addProperties(List properties)
	{
		// No duplicate check here, unlike addProperty; adding the same list twice stores each
		// property twice.
		this.properties.addAll(properties);
	}
	
	public void addProperties(Property[] properties)
	{
		// Arrays.asList throws NullPointerException on a null array.
		this.properties.addAll(Arrays.asList(properties));
	}
	
	public Property [] getProperties()
	{
		return (Property[]) this.properties.toArray(new Property[this.properties.size()]);
	}
	
	public void addProperty(Property property)
	{
		if(!this.properties.contains(property)) this.properties.add(property);
	}
}

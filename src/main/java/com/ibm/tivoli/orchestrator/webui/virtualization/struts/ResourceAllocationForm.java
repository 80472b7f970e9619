/*
 * Form bean that carries one resource allocation between the pages and ResourceAllocationAction.
 * It holds the server and type, the current amounts, the requested changes, the unit labels, and
 * the template and requirement lists that the add page shows. The accessors store and return
 * values with no checks. The action fills the lists, the units and the increase flag, and the page
 * supplies the chosen ids and the changes.
 */
package com.ibm.tivoli.orchestrator.webui.virtualization.struts;

import com.quasavio.kanaha.webui.struts.BaseForm;

import java.util.Collection;

public class ResourceAllocationForm extends BaseForm {

    public static final String IBM_COPYRIGHT = 
        "Licensed Materials - Property of IBM\n" +
        "5724-F75\n" +
        "(C) Copyright IBM Corp.  2003, 2004\n" +
        "All Rights Reserved\n" + 
        "US Government Users Restricted Rights -" +
        "Use, duplication or \n" +
        "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    public static final String RESOURCE_ALLOCATION = "resourceAllocation";

	private int resourceAllocationId;

	private int serverId;

	private int resourceType;

	/**
	 * Current count of the allocation, copied from the model by the edit actions.
	 */
	private int howMany;

	private double size;

    /**
     * Requested change to the count. update passes it unchanged when increasing and negated when
     * decreasing.
     */
    private int howManyChange;

    /**
     * Requested change to the size, signed in the same way as howManyChange.
     */
    private double sizeChange;

    /**
     * Localized unit label, left null when the resource type code is outside 0 to 7.
     */
    private String howManyUnits;

    private String sizeUnits;
    
	private String groupName;
	
	private boolean shared;

    /**
     * A value of -1 means no template is chosen yet, and add then replaces it with the first
     * template if one exists.
     */
    private int serverTemplateId = -1;
    
    private Collection serverTemplates = null;
    
    /**
     * A value of -1 until a requirement is chosen. insert passes this value when allocating.
     */
    private int resourceRequirementId = -1;

    /**
     * Requirement objects of the selected template, filled by add.
     */
    private Collection resourceRequirements = null;

    /**
     * Display strings in the form "id - type description", built in the same order as
     * resourceRequirements.
     */
    private Collection resourceRequirementsDesc = null;

    /**
     * Set by the edit actions and read by update to choose expansion or reduction.
     */
    private boolean increaseAllocation;

	/**
	 * @return Returns the groupName.
	 */
	public String getGroupName() {
		return groupName;
	}
	/**
	 * @return Returns the howMany.
	 */
	public int getHowMany() {
		return howMany;
	}
	/**
	 * @return Returns the resourceType.
	 */
	public int getResourceType() {
		return resourceType;
	}
	/**
	 * @return Returns the shared.
	 */
	public boolean isShared() {
		return shared;
	}
	/**
	 * @return Returns the size.
	 */
	public double getSize() {
		return size;
	}
	/**
	 * @return Returns the serverId.
	 */
	public int getServerId() {
		return serverId;
	}
    /**
	 * @return Returns the resourceAllocationId.
	 */
	public int getResourceAllocationId() {
		return resourceAllocationId;
	}
	/**
	 * @param groupName The groupName to set.
	 */
	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}
	/**
	 * @param howMany The howMany to set.
	 */
	public void setHowMany(int howMany) {
		this.howMany = howMany;
	}
	/**
	 * @param resourceType The resourceType to set.
	 */
	public void setResourceType(int resourceType) {
		this.resourceType = resourceType;
	}
	/**
	 * @param shared The shared to set.
	 */
	public void setShared(boolean shared) {
		this.shared = shared;
	}
	/**
	 * @param size The size to set.
	 */
	public void setSize(double size) {
		this.size = size;
	}
	/**
	 * @param resourceAllocationId The resourceAllocationId to set.
	 */
	public void setResourceAllocationId(int resourceAllocationId) {
		this.resourceAllocationId = resourceAllocationId;
	}
	/**
	 * @param virtualServerId The virtualServerId to set.
	 */
	public void setServerId(int virtualServerId) {
		this.serverId = virtualServerId;
	}
	public int getServerTemplateId() {
		return serverTemplateId;
	}
	/**
	 * @param serverTemplateId The serverTemplateId to set.
	 */
	public void setServerTemplateId(int serverTemplateId) {
		this.serverTemplateId = serverTemplateId;
	}
	/**
	 * @param serverTemplates sets the serverTemplates.
	 */
	public void setServerTemplates(Collection serverTemplates) {
		this.serverTemplates = serverTemplates;
	}

	public Collection getServerTemplates() {
		return serverTemplates;
	}
	/**
	 * @param resourceRequirementId The resourceRequirementId to set.
	 */
	public void setResourceRequirementId(int resourceRequirementId) {
		this.resourceRequirementId = resourceRequirementId;
	}

	public int getResourceRequirementId() {
		return resourceRequirementId;
	}
	/**
	 * @param resourceRequirements to set.
	 */
	public void setResourceRequirements(Collection resourceRequirements) {
		this.resourceRequirements = resourceRequirements;
	}

	public Collection getResourceRequirements() {
		return resourceRequirements;
	}

    public Collection getResourceRequirementsDesc() {
        return resourceRequirementsDesc;
    }

    public void setResourceRequirementsDesc(Collection resourceRequirementsDesc) 
    {
        this.resourceRequirementsDesc = resourceRequirementsDesc;
    }


    public String getHowManyUnits() {
        return howManyUnits;
    }
    public String getSizeUnits() {
        return sizeUnits;
    }
    public void    setHowManyUnits(String howManyUnits) {
        this.howManyUnits = howManyUnits;
    }
    public void setSizeUnits(String sizeUnits) {
        this.sizeUnits = sizeUnits;
    }

    public boolean isIncreaseAllocation() {
        return increaseAllocation;
    }
    public void setIncreaseAllocation(boolean increaseAllocation) {
        this.increaseAllocation = increaseAllocation;
    }
    public int getHowManyChange() {
        return howManyChange;
    }
    public double getSizeChange() {
        return sizeChange;
    }

    public void setHowManyChange(int howManyChange) {
        this.howManyChange = howManyChange;
    }
    public void setSizeChange(double sizeChange) {
        this.sizeChange = sizeChange;
    }
}

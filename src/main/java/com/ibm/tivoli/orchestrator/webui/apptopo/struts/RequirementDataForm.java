/*
 * Form bean that carries one requirement between the steps of RequirementDataAction. It holds the
 * name and type choices, the owning module and requirement ids, the chosen name, type and value,
 * and the hosting flag. Both ids start at -1 until add or edit sets them.
 */
package com.ibm.tivoli.orchestrator.webui.apptopo.struts;

import com.quasavio.kanaha.webui.struts.BaseForm;

import java.util.Collection;
import java.util.List;

public class RequirementDataForm extends BaseForm {

    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n" //$NON-NLS-1$
        + "5724-F75\n" //$NON-NLS-1$
        + "(C) Copyright IBM Corp.  2003, 2004\n" //$NON-NLS-1$
        + "All Rights Reserved\n" //$NON-NLS-1$
        + "US Government Users Restricted Rights -Use, duplication or \n" //$NON-NLS-1$
        + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

    public static final String REQUIREMENT_DATA_FORM = "requirementDataForm";

    /**
     * Name choices left after removing the names the module already requires; filled by add and
     * chooseName.
     */
    private List allNameIds = null;
    private List allTypeIds = null;
    /**
     * Stays -1 until add stores the parent module's id; chooseName reloads the module by it, and
     * insert registers the requirement under it.
     */
    private int softwareModuleId = -1;
    /**
     * Stays -1 until edit copies the id of the RequirementData at the Location.
     */
    private int requirementId = -1;
    private String name = null;
    private String type = null;
    /**
     * Values allowed for the chosen name, filled by chooseName from the name's id.
     */
    private Collection allValues = null;
    /**
     * Reset to an empty Vector by add and chooseName.
     */
    private List valueOptions = null;
    /**
     * A single string: edit puts only the first stored option here, while insert and update read
     * every value straight from the "values" request parameters.
     */
    private String values = null;
    /**
     * Starts false as a Java boolean field; add sets it to true for new requirements, and edit
     * copies it from the stored requirement.
     */
    private boolean hosting;


    public List getAllNameIds() {
        return allNameIds;
    }

    public List getAllTypeIds() {
        return allTypeIds;
    }

    public String getName() {
        return name;
    }

    public int getRequirementId() {
        return requirementId;
    }

    public int getSoftwareModuleId() {
        return softwareModuleId;
    }

    public String getType() {
        return type;
    }

    public void setAllNameIds(List allNameIds) {
        this.allNameIds = allNameIds;
    }

    public void setAllTypeIds(List allTypeIds) {
        this.allTypeIds = allTypeIds;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRequirementId(int requirementId) {
        this.requirementId = requirementId;
    }

    public void setSoftwareModuleId(int softwareModuleId) {
        this.softwareModuleId = softwareModuleId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Collection getAllValues() {
        return allValues;
    }

    public String getValues() {
        return values;
    }

    public void setAllValues(Collection allValues) {
        this.allValues = allValues;
    }

    public void setValues(String values) {
        this.values = values;
    }

	/**
	 * Returns the valueOptions.
	 * @return List
	 */
	public List getValueOptions() {
		return valueOptions;
	}

	/**
	 * Sets the valueOptions.
	 * @param valueOptions The valueOptions to set
	 */
	public void setValueOptions(List valueOptions) {
		this.valueOptions = valueOptions;
	}

	/**
	 * Returns the hosting.
	 * @return boolean
	 */
	public boolean isHosting() {
		return hosting;
	}

	/**
	 * Sets the hosting.
	 * @param hosting The hosting to set
	 */
	public void setHosting(boolean hosting) {
		this.hosting = hosting;
	}
}

package com.ibm.tivoli.orchestrator.webui.deploymentengine.struts;

import com.quasavio.kanaha.webui.struts.BaseForm;

/**
 * Form to add a workflow to hardware device.
 */
public class AddWorkflowToDeviceForm extends BaseForm {
	
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n" + "5724-F75\n" + "(C) Copyright IBM Corp.  2003, 2004\n" + "All Rights Reserved\n" + "US Government Users Restricted Rights -Use, duplication or \n" + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * Form name
     */
    public static final String FORM = "addWorkflowToDeviceForm";

    /**
     * Workflow name
     */
    private String workflowName = null;

    /**
     * Workflows list.
     */
    private Object[] workflows;

    /**
     * Workflow associations list.
     */
    private Object[] associations;

    /**
     * Device Models list.
     */
    private Object[] allDeviceModels;
    
    /**
     * Logic Devices list.
     */
    private Object[] logicDevices;
    
    /**
     * Logic Device
     */
    private String ldoName = null;
    
    /**
     * Gets the associations attribute of the AddWorkflowToDeviceForm object
     * 
     * @return The associations value
     */
    public Object[] getAssociations() {
        // Unset lists read as a new empty array, so pages can iterate without null checks;
        // unspecified relies on this when reading getLogicDevices().length.
        if (associations == null)
            return new Object[0];
        return associations;
    }

    /**
     * Gets the workflows attribute of the AddWorkflowToDeviceForm object
     * 
     * @return The workflows value
     */
    public Object[] getWorkflows() {
        if (workflows == null)
            return new Object[0];
        return workflows;
    }

    /**
     * Sets the associations attribute of the AddWorkflowToDeviceForm object
     * 
     * @param associations
     *            The new associations value
     */
    public void setAssociations(Object[] associations) {
        // Stores the array as given; passing null makes the getter return an empty array again.
        this.associations = associations;
    }

    /**
     * Sets the workflows attribute of the AddWorkflowToDeviceForm object
     * 
     * @param workflows
     *            The new workflows value
     */
    public void setWorkflows(Object[] workflows) {
        this.workflows = workflows;
    }

    /**
     * Gets the workflowName attribute of the AddWorkflowToDeviceForm object
     * 
     * @return The workflowName value
     */
    public String getWorkflowName() {
        // May be null or empty; the add and remove actions treat both as no workflow selected.
        return workflowName;
    }

    /**
     * Sets the workflowName attribute of the AddWorkflowToDeviceForm object
     * 
     * @param workflowName
     *            The new workflowName value
     */
    public void setWorkflowName(String workflowName) {
        this.workflowName = workflowName;
    }

    /**
     * Gets the allDeviceModels attribute of the AddWorkflowToDeviceForm object
     * 
     * @return The allDeviceModels value
     */
    public Object[] getAllDeviceModels() {
        // Unset reads as a new empty array.
        if (allDeviceModels == null)
            return new Object[0];
        return this.allDeviceModels;
    }

    /**
     * Sets the allDeviceModels attribute of the AddWorkflowToDeviceForm object
     * 
     * @param allDeviceModels
     *            The new allDeviceModels value
     */
    public void setAllDeviceModels(Object[] allDeviceModels) {
        this.allDeviceModels = allDeviceModels;
    }

    /**
     * Gets the logicDevices attribute of the AddWorkflowToDeviceForm object
     * 
     * @return The logicDevices value
     */
    public Object[] getLogicDevices() {
        // Unset reads as a new empty array; unspecified defaults ldoName to "all" when this is
        // empty.
        if (logicDevices == null)
            return new Object[0];
        return this.logicDevices;
    }

    /**
     * Sets the logicDevices attribute of the AddWorkflowToDeviceForm object
     * 
     * @param logicDevices The new logicDevices value
     */
    public void setLogicDevices(Object[] logicDevices) {
        this.logicDevices = logicDevices;
    }
    
    /**
     * Gets the ldoName attribute of the AddWorkflowToDeviceForm object
     * 
     * @return The ldoName value
     */
    public String getLdoName() {
    	// null means no choice yet; unspecified then picks the first sorted logical operation, or
    	// "all" when there are none.
    	return this.ldoName;
    }
    
    /**
     * Sets the ldoName attribute of the AddWorkflowToDeviceForm object
     * 
     * @param ldoName The new ldoName value
     */
    public void setLdoName(String ldoName) {
    	this.ldoName = ldoName;
    }
}

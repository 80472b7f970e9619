package com.ibm.tivoli.orchestrator.webui.virtualization.struts;

import com.quasavio.kanaha.webui.struts.BaseForm;

import java.util.Collection;

/**
 * ActionForm class for resource requirements page.
 *
 */
public class ResourceRequirementForm extends BaseForm {
    
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F75\n(C) Copyright IBM Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
    
    public static final String RESOURCE_REQUIREMENT_FORM = "resourceRequirementForm";
    
    /**
     * Starts at -1 and is changed only through setResourceRequirementId.
     */
    private int resourceRequirementId = -1;    
    
    private int serverTemplateId;

    /**
     * -1 means no type chosen. add replaces it with the first available type, and any value
     * outside 0 to 7 gets "?" unit labels.
     */
    private int resourceType = -1;

    private int howMany;
    
    /**
     * Size is fractional, while howMany is a whole count.
     */
    private double size;

    private String groupName;
    
    private boolean shared;
    
    /**
     * Stays null until the action fills it. add and edit set it on every display.
     */
    private Collection resourceTypes = null;
    
    private Collection groupNames = null;
    
    /**
     * Filled by the action, either from the resource bundle or with "?" when the type is out of
     * range.
     */
    private String howManyUnits;
    
    private String sizeUnits;
    
    /**
     * Both flags default to true, so both inputs show unless the action turns them off. Types 4, 5
     * and 7 hide both, type 2 hides the count, and type 1 hides the size.
     */
    private boolean DisplayTextFieldHowMany = true;
    
    private boolean DisplayTextFieldSize = true;

    /**
     * @return Returns the serverTemplateId.
     */
    public int getServerTemplateId() {
        return serverTemplateId;
    }
    
    /**
     * @return Returns the groupName.
     */
    public String getGroupName() {
        return this.groupName;
    }
    /**
     * @return Returns the howMany.
     */
    public int getHowMany() {
        return this.howMany;
    }
    /**
     * @return Returns the resourceType.
     */
    public int getResourceType() {
        return this.resourceType;
    }
    /**
     * @return Returns the shared.
     */
    public boolean isShared() {
        return this.shared;
    }
    
    /**
     * @return Returns the size.
     */
    public double getSize() {
        return this.size;
    }
    /**
     * @param id The serverTemplateId to set.
     */
    public void setServerTemplateId(int id) {
        this.serverTemplateId = id;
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
     * @return Returns the resourceRequirementId.
     */
    public int getResourceRequirementId() {
        return resourceRequirementId;
    }
    /**
     * @param resourceRequirementId The resourceRequirementId to set.
     */
    public void setResourceRequirementId(int resourceRequirementId) {
        this.resourceRequirementId = resourceRequirementId;
    }

    
    /**
     * @return Returns the resourceTypes.
     */
    public Collection getResourceTypes() {
        return resourceTypes;
    }
    /**
     * @param resourceTypes The resourceTypes to set.
     */
    public void setResourceTypes(Collection resourceTypes) {
        this.resourceTypes = resourceTypes;
    }
    /**
     * @return Returns the howManyUnits.
     */
    public String getHowManyUnits() {
        return howManyUnits;
    }
    /**
     * @return Returns the sizeUnits.
     */
    public String getSizeUnits() {
        return sizeUnits;
    }
    /**
     * @param howManyUnits The howManyUnits to set.
     */
    public void setHowManyUnits(String howManyUnits) {
        this.howManyUnits = howManyUnits;
    }
    /**
     * @param sizeUnits The sizeUnits to set.
     */
    public void setSizeUnits(String sizeUnits) {
        this.sizeUnits = sizeUnits;
    }

    
    /**
     * @return Returns the groupNames.
     */
    public Collection getGroupNames() {
        return groupNames;
    }
    /**
     * @param groupNames The groupNames to set.
     */
    public void setGroupNames(Collection groupNames) {
        this.groupNames = groupNames;
    }

    
    /**
     * @return Returns the displayTextFieldHowMany.
     */
    public boolean isDisplayTextFieldHowMany() {
        return DisplayTextFieldHowMany;
    }
    /**
     * @return Returns the displayTextFieldSize.
     */
    public boolean isDisplayTextFieldSize() {
        return DisplayTextFieldSize;
    }
    /**
     * @param displayTextFieldHowMany The displayTextFieldHowMany to set.
     */
    public void setDisplayTextFieldHowMany(boolean displayTextFieldHowMany) {
        DisplayTextFieldHowMany = displayTextFieldHowMany;
    }
    /**
     * @param displayTextFieldSize The displayTextFieldSize to set.
     */
    public void setDisplayTextFieldSize(boolean displayTextFieldSize) {
        DisplayTextFieldSize = displayTextFieldSize;
    }
    
}

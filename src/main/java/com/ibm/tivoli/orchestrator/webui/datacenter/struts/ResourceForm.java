/*
 * Carries the resource page's fields from ResourceAction's prepare step to its submit: objectId is
 * the parent object id that becomes the resource's system id, and the other fields mirror the
 * resource's name, type, group and its managed and partitionable flags. The resource's own id is
 * read and written through getId and setId inherited from BaseForm, not through resourceId.
 */
package com.ibm.tivoli.orchestrator.webui.datacenter.struts;

import com.quasavio.kanaha.webui.struts.BaseForm;

public class ResourceForm extends BaseForm {
	
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5724-F75\n(C) Copyright Example Vendor  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

    public static final String RESOURCE_FORM = "resourceForm";
    /**
     * Property key that ResourceAction.saveProperty stores under the deployment engine component
     * when the resource is a physical volume.
     */
    public static final String DEVICE_FILE_NAME = "device.file.name";
    
    /**
     * Parent object id, set from the location in add, edit and copy and from the objectId
     * parameter on submit.
     */
    private int objectId;    
    private int resourceId;
    private int resourceType;
    private String resourceName;
    private String resourceGroup;
    private boolean managed;
    private boolean partitionable;

    public int getObjectId() {
        return objectId;
    }

    public void setObjectId(int objectId) {
        this.objectId = objectId;
    }

    public int getResourceId() {
        return resourceId;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceType() {
        return resourceType;
    }

    public void setResourceType(int resourceType) {
        this.resourceType = resourceType;
    }

    public String getResourceName() {
        return resourceName;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public String getResourceGroup() {
        return resourceGroup;
    }

    public void setResourceGroup(String resourceGroup) {
        this.resourceGroup = resourceGroup;
    }

    public boolean isManaged() {
        return managed;
    }

    public void setManaged(boolean managed) {
        this.managed = managed;
    }

    public boolean isPartitionable() {
        return partitionable;
    }

    public void setPartitionable(boolean partitionable) {
        this.partitionable = partitionable;
    }

}

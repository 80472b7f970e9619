/*
 * Describes what a server template needs for one resource type: a count, a size, a group name and
 * a shared flag, stored as plain bean fields. It has the same shape as ResourceAllocation, which
 * records what a server received, but hangs off a server template id instead of a server id.
 */
package com.quasavio.kanaha.datacentermodel;

/**
 * Bean is mapped to the resource requirements table in DCM database.
 * Represents the resource requirements of a provisionable entity.
 */
public class ResourceRequirement extends DcmObject {
    public static final String IBM_COPYRIGHT =
        "Licensed Materials - Property of IBM\n" +
        "5724-F75\n" +
        "(C) Copyright IBM Corp.  2003, 2004\n" +
        "All Rights Reserved\n" +
        "US Government Users Restricted Rights -" +
        "Use, duplication or \ndisclosure restricted by GSA ADP Schedule " +
        "Contract with IBM Corp.";
    
    /**
     * Defaults for size and count, 0 and 1, that neither constructor here applies. The no-arg path
     * leaves howMany at 0, so a caller wanting a count of 1 must set it explicitly.
     */
    public static final double DEFAULT_SIZE_VALUE = 0;
    public static final int DEFAULT_HOW_MANY_VALUE = 1;

    /**
     * Sets no object type; only the full constructor passes RESOURCE_REQUIREMENT to the
     * superclass.
     */
    public ResourceRequirement() {
        super();
    }

    /**
     * -1 means no server template is set yet on the no-arg path; the full constructor overwrites
     * it.
     */
    private int serverTemplateId = -1;
    private int resourceType;
    private int howMany;
    private double size;
    private String groupName;
    private boolean shared;

    /**
     * Represent the resource requirements of a provisionable entity.
     *
     * @param id Object identifier.
     */
    public ResourceRequirement(int id, String name, int serverTemplateId, int resourceType,
            int howMany, double size, String groupName, boolean shared) {
        super(id, DcmObjectType.RESOURCE_REQUIREMENT, null, name);
        this.serverTemplateId = serverTemplateId;
        this.resourceType = resourceType;
        this.howMany = howMany;
        this.size = size;
        this.groupName = groupName;
        this.shared = shared;
    }

    public int getServerTemplateId() {
        return serverTemplateId;
    }

    public void setServerTemplateId(int serverTemplateId) {
        this.serverTemplateId = serverTemplateId;
    }

    public int getResourceType() {
        return resourceType;
    }

    public void setResourceType(int resourceType) {
        this.resourceType = resourceType;
    }

    public int getHowMany() {
        return howMany;
    }

    public void setHowMany(int howMany) {
        this.howMany = howMany;
    }

    public double getSize() {
        return this.size;
    }

    public void setSize(double size) {
        this.size = size;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public boolean isShared() {
        return shared;
    }

    public void setShared(boolean shared) {
        this.shared = shared;
    }

}

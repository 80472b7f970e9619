/*
 * Records what a server was actually given for one resource type: how many units, a size, a group
 * name and whether the allocation is shared. It mirrors ResourceRequirement field for field but is
 * keyed by server id rather than server template id. It carries no logic beyond getters and
 * setters.
 */
package com.quasavio.kanaha.datacentermodel;

/**
 * Bean mapped to the datacentermodel.resource_allocations table in the DCM database.
 * This bean contains specific resource requirements
 * for a server.
 */
public class ResourceAllocation extends DcmObject {
    public static final String IBM_COPYRIGHT =
        "Licensed Materials - Property of IBM\n" +
        "5724-F75\n" +
        "(C) Copyright IBM Corp.  2003, 2004\n" +
        "All Rights Reserved\n" +
        "US Government Users Restricted Rights -" +
        "Use, duplication or \ndisclosure restricted by GSA ADP Schedule " +
        "Contract with IBM Corp.";


    /**
     * Unlike Resource's no-arg constructor, this one sets no object type; only the full
     * constructor passes RESOURCE_ALLOCATION to the superclass.
     */
    public ResourceAllocation() {
        super();
    }

    /**
     * -1 stands for no server on the no-arg path; the remaining fields start at 0, null or false
     * until set.
     */
    private int serverId = -1;
    private int resourceType;
    private int howMany;
    private double size;
    private String groupName;
    private boolean shared;

    /**
     * Represent a single resource allocation in the Data Center Model.
     *
     * @param id            Object identifier.
     */
    public ResourceAllocation(int id, String name, int serverId, int resourceType,
            int howMany, double size, String groupName, boolean shared) {
        super(id, DcmObjectType.RESOURCE_ALLOCATION, null, name);
        this.serverId = serverId;
        this.resourceType = resourceType;
        this.howMany = howMany;
        this.size = size;
        this.groupName = groupName;
        this.shared = shared;
    }

    public int getServerId() {
        return serverId;
    }

    public void setServerId(int serverId) {
        this.serverId = serverId;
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
        return size;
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

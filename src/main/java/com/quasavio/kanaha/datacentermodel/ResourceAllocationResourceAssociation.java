package com.quasavio.kanaha.datacentermodel;

import java.io.Serializable;

/**
 * Bean is mapped to the resource allocation to resource association table in DCM database.
 * This entity represents a mapping of a Resource Allocation to a Resource.
 */
public class ResourceAllocationResourceAssociation implements Serializable {
    public static final String IBM_COPYRIGHT =
        "Licensed Materials - Property of IBM\n" +
        "5724-F75\n" +
        "(C) Copyright IBM Corp.  2003, 2004\n" +
        "All Rights Reserved\n" +
        "US Government Users Restricted Rights -" +
        "Use, duplication or \ndisclosure restricted by GSA ADP Schedule " +
        "Contract with IBM Corp.";


    /**
     * These two ids are the whole association. Neither is checked against an existing allocation
     * or resource.
     */
    private int resourceAllocationId;
    private int resourceId;
    
    /**
     * Both ids start at 0 here, so the setters must fill them before the bean means anything.
     */
    public ResourceAllocationResourceAssociation() {
    }

    public ResourceAllocationResourceAssociation(int resourceAllocationId, int resourceId) {
        super();
        this.resourceAllocationId = resourceAllocationId;
        this.resourceId = resourceId;
    }

    public int getResourceAllocationId() {
        return resourceAllocationId;
    }

    public void setResourceAllocationId(int resourceAllocationId) {
        this.resourceAllocationId = resourceAllocationId;
    }

    public int getResourceId() {
        return resourceId;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

}

/*
 * Holds one resource of the data center model as a mutable bean: an owning system id, a numeric
 * resource type, a group name, and managed and partitionable flags. The type id links to the
 * ResourceType dictionary in both directions. getQualifiedPropertyName turns the stored id into a
 * "typeName.property" string. The static getResourceType(String) maps such a string back to its
 * ResourceType using the part before the first dot.
 */
package com.quasavio.kanaha.datacentermodel;

/**
 * Bean mapped to the datacentermodel.resources table in the DCM database.
 */
public class Resource extends ManagedElement {
    public static final String IBM_COPYRIGHT =
        "Licensed Materials - Property of IBM\n" +
        "5724-F75\n" +
        "(C) Copyright IBM Corp.  2003, 2004\n" +
        "All Rights Reserved\n" +
        "US Government Users Restricted Rights -" +
        "Use, duplication or \ndisclosure restricted by GSA ADP Schedule " +
        "Contract with IBM Corp.";

    public static final int DEFAULT_COMPONENT = KanahaComponent.KANAHA.getId();
    public static final String SIZE_PROPERTY_NAME = "size";
    /**
     * Default for a resource's "size" property; ResourceRequirement uses 0 for its own size
     * default instead.
     */
    public static final double DEFAULT_SIZE_VALUE = 1.0;
    
    public Resource() {
        // Only this path sets the type through a setter; the full constructor passes RESOURCE to
        // the superclass, so both paths end typed as RESOURCE.
        super.setObjectType(DcmObjectType.RESOURCE);
    }

    /**
     * -1 means no owning system on the no-arg path; the full constructor overwrites it.
     */
    private int systemId = -1;
    private int resourceType;
    private String groupName;
    private boolean managed;
    private boolean partitionable;

    /**
     * Represent a single resource in the Data Center Model.
     *
     * @param id            Object identifier.
     */
    public Resource(int id, String name, int systemId, int resourceType, 
            String groupName, boolean managed, boolean partitionable) {
        super(id, DcmObjectType.RESOURCE, null, name);
        this.systemId = systemId;
        this.resourceType = resourceType;
        this.groupName = groupName;
        this.managed = managed;
        this.partitionable = partitionable;
    }

    /**
      * Return corresponding {@link ResourceType} for given requirement name
      */
     public static ResourceType getResourceType(String requirementName) {
         // Only the text before the first dot names the type, so "disk.size" and "disk.size.max"
         // both resolve through "disk"; a null name throws NullPointerException here.
         if (requirementName.indexOf(".") >= 0) {
        	 String resourceTypeName = requirementName.substring(0, requirementName.indexOf("."));
        	 return ResourceType.getResourceType(resourceTypeName);
         }
         return ResourceType.getResourceType(requirementName);
     }
     
    public int getSystemId() {
        return systemId;
    }
    
    public void setSystemId(int systemId) {
        this.systemId = systemId;
    }
    
    public int getResourceType() {
        return resourceType;
    }
    
    public void setResourceType(int resourceType) {
        this.resourceType = resourceType;
    }
    
    public String getGroupName() {
        return groupName;
    }
    
    public void setGroupName(String groupName) {
        this.groupName = groupName;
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

    public String getQualifiedPropertyName(String propertyName) {
        // Resolves the stored id to its dictionary entry and joins that entry's name with the
        // property. For example, resourceType 6 with SIZE_PROPERTY_NAME gives "memory.size" when
        // id 6 maps to MEMORY. An id with no entry makes getName throw on the null result.
        return new StringBuffer()
            .append(ResourceType.getResourceType(resourceType).getName())
            .append(".")
            .append(propertyName)
            .toString();
    }
}

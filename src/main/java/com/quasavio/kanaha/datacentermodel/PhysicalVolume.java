package com.quasavio.kanaha.datacentermodel;

public class PhysicalVolume extends Resource {


    //************************************************************************
    // COPYRIGHT NOTICE
    //************************************************************************

    public static final String IBM_COPYRIGHT =
    "Licensed Materials - Property of Example Vendor\n"
    + "5724-F75\n"
    + "(C) Copyright Example Vendor Inc.  2003, 2004\n"
    + "All Rights Reserved\n"
    + "US Government Users Restricted Rights -Use, duplication or \n"
    + "disclosure restricted by GSA ADP Schedule Contract with Example Vendor Inc.";

    public PhysicalVolume() {
        super();
        // The no-argument constructor sets the resource and object type itself, so even a bare
        // instance is already marked as a disk physical volume.
        setResourceType(ResourceType.DISK.getId());
        setObjectType(DcmObjectType.PHYSICAL_VOLUME);
    }

    /** Total size of the disk. */
    private long totalSize;

    /** Id of the storage volume backing this disk; may be null. */
    private Integer storageVolumeId;

    /**
     * Null until setVolumeContainerId is called; no constructor sets it.
     */
    private Integer volumeContainerId;

    /**
     * Null until setHostLunNumber is called; no constructor sets it.
     */
    private Integer hostLunNumber;
    /**
     * Creates a disk resource attached to the given server.
     * 
     * @param id
     *            resource id
     * @param name
     *            resource name
     * @param serverId
     *            id of the server the disk is attached to
     * @param groupName
     *            name of the owning group
     */
    public PhysicalVolume (
            int id,
            String name,
            int serverId,
            String groupName) {

        // The resource type is always the disk type here, whatever the caller intends.
        super(id,
              name,
              serverId,
              ResourceType.DISK.getId(),
              groupName,
              true,
              false);

        setObjectType(DcmObjectType.PHYSICAL_VOLUME);
        // The server id is kept as the system id. getServerId and setServerId read and write this
        // same value, so there is no separate server field to keep in sync.
        this.setSystemId(serverId);
    }


    /**
     * Same as {@link PhysicalVolume#getSystemId()}.
     */
    public int getServerId() {
        return getSystemId();
    }

    public Integer getStorageVolumeId() {
        return storageVolumeId;
    }


    /**
     * Zero until setTotalSize is called; neither constructor sets it.
     */
    public long getTotalSize() {
        return totalSize;
    }
    /**
     * Same as {@link PhysicalVolume#setSystemId(int)}.
     */
    public void setServerId(int serverId) {
        setSystemId(serverId);
    }

    /**
     * @param storageVolumeId
     *            The storageVolumeId to set.
     */
    public void setStorageVolumeId(Integer storageVolumeId) {
        this.storageVolumeId = storageVolumeId;
    }

    /**
     * @param totalSize
     *            The totalSize to set.
     */
    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    /**
     * @return Returns the volumeContainerId.
     */
    public Integer getVolumeContainerId() {
        return volumeContainerId;
    }
    /**
     * @param volumeId The volumeContainerId to set.
     */
    public void setVolumeContainerId(Integer volumeId) {
        this.volumeContainerId = volumeId;
    }
    
    public Integer getHostLunNumber() {
        return hostLunNumber;
    }
    public void setHostLunNumber(Integer hostLunNumber) {
        this.hostLunNumber = hostLunNumber;
    }
}

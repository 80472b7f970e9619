/*
 * Plain record for one partition on a physical volume: its size, its primary, bootable and OS
 * flags, an optional logical volume id and a server id. Every setter stores its value as given,
 * with no range or consistency checks.
 */
package com.quasavio.kanaha.datacentermodel;

/**
 * Kanaha Disk Partition
 */
public class DiskPartition {
	public static final String IBM_COPYRIGHT = 
		"Licensed Materials - Property of IBM\n" +
		"5724-F75\n" +
		"(C) Copyright IBM Corp.  2003, 2004\n" +
		"All Rights Reserved\n" +
		"US Government Users Restricted Rights -" +
		"Use, duplication or \n" +
		"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
    private int id;
    private int physicalVolumeId;
    /**
     * Integer so it can be null, unlike the plain int physicalVolumeId, which defaults to 0.
     */
    private Integer logicalVolumeId;
    private long partitionSize;
    private boolean primary;
    private boolean bootable;
    private boolean osPartition;
    private int serverId;
    
    /**
     * Id -1 for a new instance; all other fields keep Java defaults (0, false, null).
     */
    public DiskPartition(){
	    setId(-1);
    }

    /**
     * Sets every field through its setter except serverId, which stays 0 until setServerId is
     * called.
     */
    public DiskPartition(int id, int physicalVolumeId, Integer logicalVolumeId, long partitionSize, boolean primary, boolean bootable, boolean osPartition) {
	    setId(id);
	    setPhysicalVolumeId(physicalVolumeId);
	    setLogicalVolumeId(logicalVolumeId);
	    setPartitionSize(partitionSize);
	    setPrimary(primary);
	    setBootable(bootable);
	    setOsPartition(osPartition);
    }
    
	public boolean isBootable() {
	    return bootable;
    }

	public int getId() {
	    return id;
    }

	/**
	 * May return null when no logical volume id was given.
	 */
	public Integer getLogicalVolumeId() {
	    return logicalVolumeId;
    }

	public long getPartitionSize() {
	    return partitionSize;
    }

	public boolean isPrimary() {
	    return primary;
    }

	public void setBootable(boolean bootable) {
	    this.bootable = bootable;
    }

	public void setId(int id) {
	    this.id = id;
    }

	public void setLogicalVolumeId(Integer logicalVolumeId) {
	    this.logicalVolumeId = logicalVolumeId;
    }

	public void setPartitionSize(long partitionSize) {
	    this.partitionSize = partitionSize;
    }

	public void setPrimary(boolean primary) {
	    this.primary = primary;
    }

	public boolean isOsPartition() {
	    return osPartition;
    }

	public void setOsPartition(boolean osPartition) {
	    this.osPartition = osPartition;
    }

	public int getPhysicalVolumeId() {
	    return physicalVolumeId;
    }

	public void setPhysicalVolumeId(int physicalVolumeId) {
	    this.physicalVolumeId = physicalVolumeId;
    }
	
	/**
	 * Set only through setServerId; neither constructor touches it.
	 */
	public int getServerId() {
	    return serverId;
    }

	public void setServerId(int serverId) {
	    this.serverId = serverId;
    }

}

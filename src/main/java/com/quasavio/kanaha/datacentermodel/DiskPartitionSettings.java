/*
 * Settings counterpart of a disk partition, with the same size and flag fields. It refers to
 * physical volume settings, logical volume settings and policy settings by id, not to live
 * volumes. No setter checks its input, so callers must keep the ids and the size consistent
 * themselves.
 */
package com.quasavio.kanaha.datacentermodel;

/**
 * Kanaha Disk Partition Settings
 */
public class DiskPartitionSettings {
	public static final String IBM_COPYRIGHT = 
		"Licensed Materials - Property of IBM\n" +
		"5724-F75\n" +
		"(C) Copyright IBM Corp.  2003, 2004\n" +
		"All Rights Reserved\n" +
		"US Government Users Restricted Rights -" +
		"Use, duplication or \n" +
		"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
    private int id;
    private boolean primary;
    private boolean bootable;
    private boolean osPartition;
    private long partitionSize;
    /**
     * Integer so this and policySettingsId can be null, while physicalVolumeSettingsId is a plain
     * int that defaults to 0.
     */
    private Integer logicalVolumeSettingsId;
    private Integer policySettingsId;
    private int physicalVolumeSettingsId;
    
    /**
     * Id -1 for a new instance; other fields keep defaults (0, false, null).
     */
    public DiskPartitionSettings(){
        setId(-1);
    }
    
    /**
     * Sets every field except policySettingsId, which stays null until setPolicySettingsId is
     * called.
     */
    public DiskPartitionSettings(int id, int physicalVolumeSettingsId, Integer logicalVolumeSettingsId, long partitionSize, boolean primary, boolean bootable, boolean osPartition) {
        setId(id);
        setPhysicalVolumeSettingsId(physicalVolumeSettingsId);
        setLogicalVolumeSettingsId(logicalVolumeSettingsId);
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

	public boolean isOsPartition() {
	    return osPartition;
    }

	public long getPartitionSize() {
	    return partitionSize;
    }

	public boolean isPrimary() {
	    return primary;
    }

	public void setBootable(boolean b) {
		bootable = b;
	}

	public void setId(int i) {
		id = i;
	}

	public void setOsPartition(boolean b) {
		osPartition = b;
	}

	public void setPartitionSize(long l) {
		partitionSize = l;
	}

	public void setPrimary(boolean b) {
		primary = b;
	}

	public Integer getPolicySettingsId() {
	    return policySettingsId;
    }

	/**
	 * Accepts null, which is also its starting value.
	 */
	public void setPolicySettingsId(Integer policySettingsId) {
		this.policySettingsId = policySettingsId;
	}

	/**
	 * @return Returns the physicalVolumeSettingsId.
	 */
	public int getPhysicalVolumeSettingsId() {
		return physicalVolumeSettingsId;
	}

	/**
	 * @param physicalVolumeSettingsId The physicalVolumeSettingsId to set.
	 */
	public void setPhysicalVolumeSettingsId(int physicalVolumeSettingsId) {
		this.physicalVolumeSettingsId = physicalVolumeSettingsId;
	}

	public Integer getLogicalVolumeSettingsId() {
		return logicalVolumeSettingsId;
	}
	/**
	 * Accepts null; the constructor forwards its argument here unchanged.
	 */
	public void setLogicalVolumeSettingsId(Integer logicalVolumeSettingsId) {
		this.logicalVolumeSettingsId = logicalVolumeSettingsId;
	}
}

/*
 * Struts form bean for one disk partition settings record: the size as text, three boolean flags,
 * and the physical and logical volume settings ids, where the logical one uses NULL_ID to mean
 * none. DiskPartitionSettingsAction fills it in edit and reads it in formToObject and insert.
 */
package com.ibm.tivoli.orchestrator.webui.storage.struts;

import com.quasavio.kanaha.webui.struts.BaseForm;

public class DiskPartitionSettingsForm extends BaseForm {
    
    public static final String IBM_COPYRIGHT =
            "Licensed Materials - Property of IBM\n" +
            "5724-F75\n" +
            "(C) Copyright IBM Corp.  2003, 2004\n" +
            "All Rights Reserved\n" +
            "US Government Users Restricted Rights -Use, duplication or \n" +
            "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";


    /**
     * The value -1 stands for no logical volume settings: edit writes it when the stored id is
     * null, and formToObject turns it back into null.
     */
    public static final int NULL_ID = -1;
        
    public static final String DISK_PARTITION_SETTINGS_FORM = "diskPartitionSettingsForm";

    /**
     * Indicates that the partition must be created as primary
     */
    private boolean primary;
    private boolean bootable;
    private boolean osPartition;
    /**
     * Holds the unit text produced by getConvertedUnitValue or typed by the user; it is parsed
     * only when saving.
     */
    private String partitionSize;
    /**
     * Int copy of a nullable Integer id, using NULL_ID when the stored id is null.
     */
    private int logicalVolumeSettingsId;
    /**
     * Plain int, so it reads as 0 until edit or the user sets it.
     */
    private int physicalVolumeSettingsId;

    public boolean isBootable() {
        return bootable;
    }

    public int getLogicalVolumeSettingsId() {
        return logicalVolumeSettingsId;
    }
    
    public boolean isOsPartition() {
        return osPartition;
    }
    
    public String getPartitionSize() {
        return partitionSize;
    }
    
    public boolean isPrimary() {
        return primary;
    }

    public void setBootable(boolean bootable) {
        this.bootable = bootable;
    }

    public void setLogicalVolumeSettingsId(int groupId) {
        this.logicalVolumeSettingsId = groupId;
    }
    
    public void setOsPartition(boolean osPartition) {
        this.osPartition = osPartition;
    }
    
    public void setPartitionSize(String partitionSize) {
        this.partitionSize = partitionSize;
    }
    
    public void setPrimary(boolean primary) {
        this.primary = primary;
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
}

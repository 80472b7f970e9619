/*
 * Struts form bean for one disk partition, carrying the physical and logical volume ids, a size,
 * three boolean flags and a server id. DiskPartitionAction reads its physical volume id, together
 * with the id, node id and parent id it inherits from BaseForm.
 */
package com.ibm.tivoli.orchestrator.webui.storage.struts;

import com.quasavio.kanaha.webui.struts.BaseForm;

public class DiskPartitionForm extends BaseForm 
{
    public static final String IBM_COPYRIGHT =
            "Licensed Materials - Property of IBM\n" +
            "5724-F75\n" +
            "(C) Copyright IBM Corp.  2003, 2004\n" +
            "All Rights Reserved\n" +
            "US Government Users Restricted Rights -Use, duplication or \n" +
            "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";


    /**
     * Sentinel id of -1, matching the other storage forms.
     */
    public static final int NULL_ID = -1;
    
    public static final String DISK_PARTITION_FORM = "diskPartitionForm";

    /**
     * Plain int, so an unset value reads as 0; the action passes it straight to
     * findPhysicalVolume.
     */
    private int physicalVolumeId;
    /**
     * Boxed Integer so it can hold null, unlike the int ids beside it.
     */
    private Integer logicalVolumeId;
    /**
     * Size kept as an int here, while DiskPartitionSettingsForm keeps its size as text.
     */
    private int partitionSize;
    private boolean primary;
    private boolean bootable;
    private boolean osPartition;
    private int serverId;
    public boolean isBootable() {
        return bootable;
    }

    public Integer getLogicalVolumeId() {
        return logicalVolumeId;
    }
    
    public boolean isOsPartition() {
        return osPartition;
    }
    
    public int getPartitionSize() {
        return partitionSize;
    }
    
    public int getPhysicalVolumeId() {
        return physicalVolumeId;
    }
    
    public boolean isPrimary() {
        return primary;
    }

    public int getServerId() {
        return serverId;
    }

    public void setBootable(boolean bootable) {
        this.bootable = bootable;
    }

    public void setLogicalVolumeId(Integer logicalVolumeId) {
        this.logicalVolumeId = logicalVolumeId;
    }
    
    public void setOsPartition(boolean osPartition) {
        this.osPartition = osPartition;
    }
    
    public void setPartitionSize(int partitionSize) {
        this.partitionSize = partitionSize;
    }
    
    public void setPhysicalVolumeId(int physicalVolumeId) {
        this.physicalVolumeId = physicalVolumeId;
    }
    
    public void setPrimary(boolean primary) {
        this.primary = primary;
    }
    
    public void setServerId(int serverId) {
        this.serverId = serverId;
    }
}

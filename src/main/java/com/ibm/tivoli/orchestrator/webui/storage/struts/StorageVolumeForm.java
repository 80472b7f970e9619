/*
 * Form bean for a storage volume. It holds the volume fields, a pool id where NULL_ID means none,
 * and LUN text for the port given by portId. A separate set of SVOP fields (adapter card, port
 * number, LUN text) is read by StorageVolumeAction.addStorageVolumeOnPort. The consumable size,
 * function type and RAID level that the action reads from it come from its superclass, so one bean
 * carries both the volume and its capabilities for insert and update.
 */
package com.ibm.tivoli.orchestrator.webui.storage.struts;

/**
 * Form layer mapping object. Represents properties of storage volume.
 */
public class StorageVolumeForm extends SystemStorageCapabilitiesForm {
	
	public static final String IBM_COPYRIGHT = 
  	  "Licensed Materials - Property of IBM\n" +
  	  "5724-F75\n" +
  	  "(C) Copyright IBM Corp.  2003, 2004\n" +
  	  "All Rights Reserved\n" + 
  	  "US Government Users Restricted Rights -" +
  	  "Use, duplication or \n" +
  	  "disclosure restricted by GSA ADP Schedule " +
  	  "Contract with IBM Corp.";

    /**
     * Marks that there is no storage pool. StorageVolumeAction sets it when a volume has no pool
     * and treats any id not above zero as none.
     */
    public static final int NULL_ID = -1;

    /**
     * Same text as the request names read in StorageVolumeAction.deleteStorageVolumeOnPort.
     */
    public static final String PORT_ID = "portId";

    public static final String LUN = "lun";

    public static final String STORAGE_VOLUME_FORM = "storageVolumeForm";

    private int storageCapId;

    private int logicalVolTypeId;

    private int state;
    
    private int sanFrameId;
    
    /**
     * Port whose mappings checkLun searches when lun is non-empty.
     */
    private int portId;
    
    private int storagePoolId;  
   
    private String volumeId;
    
    /**
     * LUN text. Edit fills it from the first port mapping, and update and insert check it only
     * when it is non-empty.
     */
    private String lun;
    
    /**
     * Adapter card id that identifyPortByAdapterAndPortNumber searches, together with
     * portNumberSVOP.
     */
    private int adapterSVOP;
    
    private int portNumberSVOP;
    
    /**
     * Parsed with StringOperations.toDecimal when a mapping is added; a failure becomes
     * COPJEE300ELUNWrongFormat.
     */
    private String lunSVOP;

    private boolean managedSVOP;
    
    public int getLogicalVolTypeId() {
        return this.logicalVolTypeId;
    }
    
    public int getPortId(){
    	return this.portId;
    }
    
    public int getSanFrameId(){
    	return this.sanFrameId;
    }

    public int getState() {
        return this.state;
    }

    public int getStorageCapId() {
        return this.storageCapId;
    }

    public int getStoragePoolId() {
        return this.storagePoolId;
    }

    public void setLogicalVolTypeId(int value) {
        this.logicalVolTypeId = value;
    }

    public void setPortId(int value) {
        this.portId = value;
    }
    
    public void setSanFrameId(int value) {
        this.sanFrameId = value;
    }
    
    public void setState(int value) {
        this.state = value;
    }

    public void setStorageCapId(int value) {
        this.storageCapId = value;
    }

    public void setStoragePoolId(int value) {
        this.storagePoolId = value;
    }
    
    public String getVolumeId() {
        return this.volumeId;
    }
    
    public void setVolumeId(String value) {
        this.volumeId = value;
    }
    
    public String getLun() {
        return this.lun;
    }
    
    public void setLun(String value) {
        this.lun = value;
    }
    
    public int getAdapterSVOP() {
        return this.adapterSVOP;
    }
    
    public String getLunSVOP() {
        return this.lunSVOP;
    }
    
    public boolean isManagedSVOP() {
        return this.managedSVOP;
    }

    public int getPortNumberSVOP() {
        return this.portNumberSVOP;
    }
    
    public void setAdapterSVOP(int value) {
        this.adapterSVOP = value;
    }
    
    public void setLunSVOP(String value) {
        this.lunSVOP = value;
    }
    
    public void setManagedSVOP(boolean value) {
        this.managedSVOP = value;
    }

    public void setPortNumberSVOP(int value) {
        this.portNumberSVOP = value;
    }
    
    /**
     * Name has no field of its own: it reads and writes volumeId, so setName and setVolumeId
     * overwrite each other.
     */
    public String getName() {
        return getVolumeId();
    }

    public void setName(String name) {
        this.setVolumeId(name);
    }
}

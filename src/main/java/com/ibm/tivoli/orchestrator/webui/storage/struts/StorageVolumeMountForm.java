/*
 * Form bean carrying a mount point, reference point, server id and file system id as plain get and
 * set properties, filled and read by StorageVolumeMountAction.
 */
package com.ibm.tivoli.orchestrator.webui.storage.struts;

import com.quasavio.kanaha.webui.struts.BaseForm;

/**
 * Form layer mapping object. Represents mount point and 
 * reference point of filesystem.
 */
public class StorageVolumeMountForm extends BaseForm {

	public static final String IBM_COPYRIGHT = 
  	  "Licensed Materials - Property of IBM\n" +
  	  "5724-F75\n" +
  	  "(C) Copyright IBM Corp.  2003, 2004\n" +
  	  "All Rights Reserved\n" + 
  	  "US Government Users Restricted Rights -" +
  	  "Use, duplication or \n" +
  	  "disclosure restricted by GSA ADP Schedule " +
  	  "Contract with IBM Corp.";

    public static final int NULL_ID = -1;

    public static final String STORAGE_VOLUME_MOUNT_FORM = "storageVolumeMountForm";

    private String mountPoint;

    private String refPoint;

	/**
	 * Copied to the mount on save, unless the Location holds a Server during update.
	 */
	private int serverId;
  
    /**
     * Filled when a mount is edited. StorageVolumeMountAction does not copy it back, and new
     * mounts take the parent id instead.
     */
    private int fileSystemId;
    
    public int getFileSystemId() {
        return this.fileSystemId;
    }
    
    public String getMountPoint() {
        return this.mountPoint;
    }
    
    public String getRefPoint() {
        return this.refPoint;
    }
    
    public int getServerId() {
        return this.serverId;
    }

    public void setFileSystemId(int value) {
        this.fileSystemId = value;
    }
    
    public void setMountPoint(String value) {
        this.mountPoint = value;
    }
    
    public void setRefPoint(String value) {
        this.refPoint = value;
    }

    public void setServerId(int value) {
        this.serverId = value;
    }
}

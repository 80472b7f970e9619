/*
 * Form bean for FileSystemMountSettingsAction. It holds the mount point, the mounting system, and
 * the links to the parent file system settings and to a server.
 */
package com.ibm.tivoli.orchestrator.webui.storage.struts;

import com.quasavio.kanaha.webui.struts.BaseForm;

public class FileSystemMountSettingsForm extends BaseForm {
	public static final String IBM_COPYRIGHT =
		"Licensed Materials - Property of IBM\n" +
		"5724-F75\n" +
		"(C) Copyright IBM Corp.  2003, 2004\n" +
		"All Rights Reserved\n" +
		"US Government Users Restricted Rights -" +
		"Use, duplication or \n" +
		"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    public static final int NULL_ID = -1;
    public static final String FILE_SYSTEM_MOUNT_SETTINGS_FORM = "fileSystemMountSettingsForm";
    
    private String mountPoint;
    private int mountSystemId;
    /**
     * An Integer rather than an int, so that "no server" can be held as null to match
     * findServerId's null results.
     */
    private Integer refServerId;
    /**
     * Set by the edit handler from the stored record. Saving ignores it: insert uses the parent id
     * and update uses the loaded record's value.
     */
    private int fileSystemSettingsId;

    public int getFileSystemSettingsId() {
        return fileSystemSettingsId;
    }

    public String getMountPoint() {
        return mountPoint;
    }

    public int getMountSystemId() {
        return mountSystemId;
    }

    public Integer getRefServerId() {
        return refServerId;
    }

    public void setFileSystemSettingsId(int newFileSystemSettingsId) {
        this.fileSystemSettingsId = newFileSystemSettingsId;
    }
    
    public void setMountPoint(String newMountPoint) {
        this.mountPoint = newMountPoint;
    }

    public void setMountSystemId(int newMountSystemId) {
        this.mountSystemId = newMountSystemId;
    }

    public void setRefServerId(Integer newRefServerId) {
        this.refServerId = newRefServerId;
    }
}

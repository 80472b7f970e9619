/*
 * Form bean for FileSystemSettingsAction. It holds the editable file system settings fields as
 * text or ids, along with the logical volume settings and policy settings links.
 */
package com.ibm.tivoli.orchestrator.webui.storage.struts;

import com.quasavio.kanaha.webui.struts.BaseForm;

public class FileSystemSettingsForm extends BaseForm {
    public static final String IBM_COPYRIGHT =
        "Licensed Materials - Property of IBM\n" +
        "5724-F75\n" +
        "(C) Copyright IBM Corp.  2003, 2004\n" +
        "All Rights Reserved\n" +
        "US Government Users Restricted Rights -" +
        "Use, duplication or \n" +
        "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    public static final int NULL_ID = -1;
    public static final String FILE_SYSTEM_SETTINGS_FORM = "fileSystemSettingsForm";
    
    /**
     * The fields have package access rather than private, so classes in this package can read or
     * write them directly without going through the setters.
     */
    String label;
    /**
     * Kept as text so the user's input survives until formToObject parses it; the add and edit
     * handlers store a formatted size here.
     */
    String fileSystemSize;
    boolean readOnly;
    int fileSystemTypeId;
    /**
     * Filled by the edit handler for display. Saves take the parent from the form's parent id or
     * from the location's current object instead.
     */
    int logicalVolumeSettingsId;
    String options;
    String refPoint;
    /**
     * An Integer so that it can be null; the action always sets it to null.
     */
    Integer policySettingsId;

    public String getFileSystemSize() {
        return fileSystemSize;
    }

    public int getFileSystemTypeId() {
        return fileSystemTypeId;
    }

    public String getLabel() {
        return label;
    }

    public int getLogicalVolumeSettingsId() {
        return logicalVolumeSettingsId;
    }

    public String getOptions() {
        return options;
    }

    public Integer getPolicySettingsId() {
        return policySettingsId;
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    public String getRefPoint() {
        return refPoint;
    }

    public void setFileSystemSize(String fsSize) {
        this.fileSystemSize = fsSize;
    }

    public void setFileSystemTypeId(int newFileSystemTypeId) {
        this.fileSystemTypeId = newFileSystemTypeId;
    }

    public void setLabel(String newLabel) {
        this.label = newLabel;
    }

    public void setLogicalVolumeSettingsId(int newLogicalVolumeSettingsId) {
        this.logicalVolumeSettingsId = newLogicalVolumeSettingsId;
    }

    public void setOptions(String newOptions) {
        this.options = newOptions;
    }

    public void setPolicySettingsId(Integer newPolicySettingsId) {
        this.policySettingsId = newPolicySettingsId;
    }

    public void setReadOnly(boolean newReadOnly) {
        this.readOnly = newReadOnly;
    }

    public void setRefPoint(String newRefPoint) {
        this.refPoint = newRefPoint;
    }
}

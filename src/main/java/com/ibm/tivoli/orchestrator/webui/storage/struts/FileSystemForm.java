/*
 * Form bean that carries file system fields between FileSystemAction and its input page. The id,
 * node id and parent id that the action reads come from BaseForm, through the getters it calls.
 */
package com.ibm.tivoli.orchestrator.webui.storage.struts;

import com.quasavio.kanaha.webui.struts.BaseForm;

public class FileSystemForm extends BaseForm {
	public static final String IBM_COPYRIGHT =
		"Licensed Materials - Property of IBM\n" +
		"5724-F75\n" +
		"(C) Copyright IBM Corp.  2003, 2004\n" +
		"All Rights Reserved\n" +
		"US Government Users Restricted Rights -" +
		"Use, duplication or \n" +
		"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    public static final int NULL_ID = -1;
    public static final String FILE_SYSTEM_FORM = "fileSystemForm";
    
    private String label;
    /**
     * Kept as text so that whatever the user typed survives until FileSystemAction.formToObject
     * parses it. It also lets the edit handler store the formatted size string.
     */
    private String fileSystemSize;
    private boolean readOnly;
    private int fileSystemTypeId;
    /**
     * Filled by the edit handler for display. The save paths never read it; they take the parent
     * from the form's parent id or from the current location instead.
     */
    private int logicalVolumeId;

    public String getFileSystemSize() {
        return fileSystemSize;
    }

    public int getFileSystemTypeId() {
        return fileSystemTypeId;
    }

    public String getLabel() {
        return label;
    }

    public int getLogicalVolumeId() {
        return logicalVolumeId;
    }

    public boolean isReadOnly() {
        return readOnly;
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

    public void setLogicalVolumeId(int newLogicalVolumeId) {
        this.logicalVolumeId = newLogicalVolumeId;
    }

    public void setReadOnly(boolean newReadOnly) {
        this.readOnly = newReadOnly;
    }
}

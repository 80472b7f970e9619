/*
 * Struts form bean that carries the single uploaded XML file to UploadAction, whose save step
 * reads it through getFile.
 */
package com.ibm.tivoli.orchestrator.webui.apptopo.struts;

import org.apache.struts.action.ActionForm;
import org.apache.struts.upload.FormFile;

/**
 * This form used for importing an xml file.
 *  
 */
public class UploadForm extends ActionForm {

    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n" // $NON-NLS-1$
            + "5724-F75\n" // $NON-NLS-1$
            + "(C) Copyright IBM Corp.  2003, 2004\n" // $NON-NLS-1$
            + "All Rights Reserved\n" // $NON-NLS-1$
            + "US Government Users Restricted Rights -Use, duplication or \n" // $NON-NLS-1$
            + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; // $NON-NLS-1$

    /** The file */
    private FormFile file = null;

    public UploadForm() {
        super();
    }

    /**
     * Null when no file was sent, which loadData treats as no upload.
     */
    public FormFile getFile() {
        return file;
    }

    /**
     * Struts form population calls this with the uploaded file's part of the multipart request.
     */
    public void setFile(FormFile f) {
        this.file = f;
    }

}

/*
 * Form bean for the NTT upload page. It holds the DCF list filled by NTTUploadAction.upload and
 * the DCF ids the user selected, which arrive as strings and are turned into ints for the save
 * step.
 */
package com.ibm.tivoli.orchestrator.webui.apptopo.struts;

import java.util.List;

public class NTTUploadForm extends UploadForm {

    public static final String IBM_COPYRIGHT =
        "Licensed Materials - Property of IBM\n" //$NON-NLS-1$
            + "5724-F75\n" //$NON-NLS-1$
            + "(C) Copyright IBM Corp.  2003, 2004\n" //$NON-NLS-1$
            + "All Rights Reserved\n" //$NON-NLS-1$
            + "US Government Users Restricted Rights -Use, duplication or \n" //$NON-NLS-1$
            + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

    private List allDcfs;
    private String[] selectedDcfIds;


    public List getAllDcfs() {
        return allDcfs;
    }

    public String[] getSelectedDcfIds() {
        return selectedDcfIds;
    }

    /**
     * Converts each selected id with Integer.parseInt, keeping their order, so {"3","7"} becomes
     * {3,7}; a null selection gives an empty array, and a non-numeric id throws
     * NumberFormatException.
     */
    public int[] getSelectedDcfIdsAsInt() {
        if (selectedDcfIds == null) return new int[0];

        int[] dcfIds = new int[selectedDcfIds.length]; 
        for (int i = 0; i < selectedDcfIds.length; i++) {
            dcfIds[i] = Integer.parseInt(selectedDcfIds[i]);
        }
        
        return dcfIds;
    }

    public void setAllDcfs(List allDcfs) {
        this.allDcfs = allDcfs;
    }

    public void setSelectedDcfIds(String[] selectedDcfIds) {
        this.selectedDcfIds = selectedDcfIds;
    }
}

/*
 * Struts form bean holding what the user sees and types for one data path setting: the three name
 * fields, both LUNs as strings, and a multipath settings id. The id, node id and parent id read by
 * DataPathSettingsAction are not declared here and come from BaseForm.
 */
package com.ibm.tivoli.orchestrator.webui.storage.struts;

import com.quasavio.kanaha.webui.struts.BaseForm;

	public class DataPathSettingsForm extends BaseForm {
    
    public static final String IBM_COPYRIGHT =
        "Licensed Materials - Property of IBM\n" +
        "5724-F75\n" +
        "(C) Copyright IBM Corp.  2003, 2004\n" +
        "All Rights Reserved\n" +
        "US Government Users Restricted Rights -Use, duplication or \n" +
        "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    
    /**
     * Sentinel id of -1, the same value the other storage forms define.
     */
    public static final int NULL_ID = -1;
        
    public static final String DATA_PATH_SETTINGS_FORM = "dataPathSettingsForm";

    private String hbaName;
    private String faName;
    private String zoneName;
    /**
     * Kept as a string because the action fills it with StringOperations.toHexString text and
     * parses it only on save, so an entry that cannot be parsed stays in the form until the save
     * fails.
     */
    private String hostLunNumber;
	private String faLun;
    /**
     * Plain int, so it reads as 0 until a value is set.
     */
    private int multipathSettingsId;

    public String getFaName() {
        return faName;
    }

    public String getHbaName() {
        return hbaName;
    }

    public String getHostLunNumber() {
        return hostLunNumber;
    }

    public int getMultipathSettingsId() {
        return multipathSettingsId;
    }

    public String getZoneName() {
        return zoneName;
    }

    public void setFaName(String faName) {
        this.faName = faName;
    }

    public void setHbaName(String hbaName) {
        this.hbaName = hbaName;
    }

    public void setHostLunNumber(String hostLunNumber) {
        this.hostLunNumber = hostLunNumber;
    }

    public void setMultipathSettingsId(int multipathSettingsId) {
        this.multipathSettingsId = multipathSettingsId;
    }

    public void setZoneName(String zoneName) {
        this.zoneName = zoneName;
    }
    /**
	 * @return Logical Unit number as know from Fibre Array Port
	 */
	public String getFaLun() {
		return faLun;
	}
    /**
	 * @param faLun Logical Unit number as know from Fibre Array Port
	 */
	public void setFaLun(String faLun) {
		this.faLun = faLun;
	}
}

/*
 * Form bean for system storage capability settings: a minimum consumable size kept as text, a
 * function type id and a RAID level, each held as a plain get and set property.
 */
package com.ibm.tivoli.orchestrator.webui.storage.struts;

import com.quasavio.kanaha.webui.struts.BaseForm;

/**
 * Form layer mapping object. Represents properties of system storage capabilities.
 */
public class SystemStorageCapSettingsForm extends BaseForm {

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
    
    public static final String SYSTEM_STORAGE_CAP_SETTINGS_FORM = "systemStorageCapSettingsForm";
    /**
     * Kept as entered text; this class neither parses nor checks it.
     */
    private String consumableSizeMin;
    private int functionTypeId;
	private String raidLevel;
	
    public String getConsumableSizeMin() {
        return this.consumableSizeMin;
    }

    public int getFunctionTypeId() {
        return this.functionTypeId;
    }
    
    public void setConsumableSizeMin(String conSize) {
        this.consumableSizeMin = conSize;
    }

    public void setFunctionTypeId(int value) {
        this.functionTypeId = value;
    }  
    
    public String getRaidLevel() {
        return this.raidLevel;
    }
    
    public void setRaidLevel(String value) {
        this.raidLevel = value;
    }
}

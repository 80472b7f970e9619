/*
 * Holds the volume container settings page's values as posted: the physical partition size as
 * text, the options, a policy settings id, the volume manager name and a system id. The record id
 * and name are reached through inherited accessors.
 */
package com.ibm.tivoli.orchestrator.webui.storage.struts;

import com.quasavio.kanaha.webui.struts.BaseForm;

public class VolumeContainerSettingsForm extends BaseForm {
    public static final String IBM_COPYRIGHT = 
	        "Licensed Materials - Property of IBM\n"
	      + "5724-F75\n"
	      + "(C) Copyright IBM Corp.  2003, 2004\n"
	      + "All Rights Reserved\n"
	      + "US Government Users Restricted Rights -"
	      + "Use, duplication or \n"
	      + "disclosure restricted by GSA ADP Schedule "
	      + "Contract with IBM Corp.";
	

    /**
     * Fixed id value of -1 offered to callers; nothing in this class reads it.
     */
    public static final int    NULL_ID = -1;
    public static final String VOLUME_CONTAINER_SETTINGS_FORM =
                               "volumeContainerSettingsForm";
                               
    /**
     * Text form of the size. The action's formToObject saves null or blank text as 0 and parses
     * any other text, rejecting text that does not parse.
     */
    private String physicalPartitionSize;
    private String options;
    private int policySettingsId;
    private String volumeManagerName;
  	/**
  	 * Only a value greater than zero is saved as the record's system id; 0 or below is saved as
  	 * null.
  	 */
  	private int systemId;

	public String getOptions() {
		return options;
	}

	public String getPhysicalPartitionSize() {
		return physicalPartitionSize;
	}

	public int getPolicySettingsId() {
		return policySettingsId;
	}

	public int getSystemId() {
		return systemId;
	}

	public String getVolumeManagerName() {
		return volumeManagerName;
	}
	
	public void setOptions(String newOptions) {
		options = newOptions;
	}

	public void setPhysicalPartitionSize(String size) {
		physicalPartitionSize = size;
	}

	public void setPolicySettingsId(int id) {
		policySettingsId = id;
	}

	public void setSystemId(int id) {
		systemId = id;
	}

	public void setVolumeManagerName(String name) {
		volumeManagerName = name;
	}
}
